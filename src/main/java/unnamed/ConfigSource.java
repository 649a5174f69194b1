/*
 * Single-method source that ConfigHolderProvider, CompositeSupplier and ComponentProviderFactory
 * call for their inputs.
 */
package unnamed;

/** Hands out an instance on each call; how it is made or shared is up to the implementation. */
public interface ConfigSource {
    Object get();
}
