/*
 * Holds one supplier built from Absent.INSTANCE, which AppComponent assigns to many of its fields.
 */
package unnamed;

public final class SharedSuppliers {
   public static final ConfigSource rootSupplier = InstanceProvider.of(Absent.INSTANCE);
}
