package unnamed;

public class DefaultRegistryProvider extends RegistryProvider {
  @Override
  protected final ExtensionRegistry createRegistry() {
    return new GeneratedRegistry();
  }
}
