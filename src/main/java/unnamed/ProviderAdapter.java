/*
 * Adapts config sources to the binding-provider type, reusing any source that already is one.
 */
package unnamed;

/** Lets any source stand where the component wants a binding provider. */
public final class ProviderAdapter {
  private ProviderAdapter() {}

  /** A binding provider is returned as it is; any other source is wrapped so each get asks it. */
  public static ConfigSource of(ConfigSource source) {
    if (source instanceof BindingProvider) {
      return source;
    }
    // A null source throws NullPointerException here instead of at the first get.
    source.getClass();
    return (BindingProvider) source::get;
  }
}
