/*
 * Holds one shared DefaultsSupplier, built once with argument 2 when the class loads.
 */
package unnamed;

/**
 * The shared supplier of an unset optional binding.
 */
public final class SupplierDefaults {
    public static final DefaultsSupplier INSTANCE = new DefaultsSupplier(2);

    private SupplierDefaults() {
    }
}
