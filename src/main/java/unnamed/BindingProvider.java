/*
 * Subtype of ConfigSource that adds no methods; the binding providers in this package implement
 * it.
 */
package unnamed;

public interface BindingProvider extends ConfigSource {}
