package unnamed;

/**
 * Shared default policy built from a constant supplier.
 */
public final class Defaults {
   public static final ConstantSupplier defaultPolicy;

   static {
      defaultPolicy = new ConstantSupplier(4);
   }
}
