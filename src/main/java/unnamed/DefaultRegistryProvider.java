/*
 * Supplies a new GeneratedRegistry each time createRegistry is called.
 */
package unnamed;

public class DefaultRegistryProvider extends RegistryProvider {
  @Override
  protected final ProtoExtensionRegistry createRegistry() {
    return new GeneratedRegistry();
  }
}
