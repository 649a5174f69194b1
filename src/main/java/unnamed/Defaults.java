package unnamed;

/**
 * Shared default policy built from a constant supplier.
 */
public final class Defaults {
   public static final ConstantSupplier defaultPolicy;
   /** Read by classes that need Defaults initialized; not a compile-time constant, so reading it runs the static block. */
   public static final int VALUE;

   static {
      defaultPolicy = new ConstantSupplier(4);
      VALUE = 0;
   }
}
