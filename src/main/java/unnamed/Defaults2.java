/*
 * Exposes one shared ConstantSupplier, built once with the argument 5.
 */
package unnamed;

public final class Defaults2
{
    public static final ConstantSupplier DEFAULT_EXECUTOR;
    
    static {
        DEFAULT_EXECUTOR = new ConstantSupplier(5);
    }
}
