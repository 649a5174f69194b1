/*
 * Single-value enum; each get call makes a new SupplierFactory instead of sharing one.
 */
package unnamed;

/**
 * Supplies the core library's work item provider, the app component's contribution to the set
 * of work item providers.
 */
public enum ServiceSupplier implements ConfigSource {
    INSTANCE;

    @Override
    public Object get() {
        return new SupplierFactory(0);
    }
}
