/*
 * Supplies an int taken from the ConfigRecord held by the source's instance, passing 4 to the
 * record's or call and unboxing the result.
 */
package unnamed;

public final class ConfigIntSupplier implements BindingProvider {
   private final ConfigSource source;

   public Integer get() {
      return ((Integer)((ConfigRecord)((InstanceProvider)this.source).instance).or(4)).intValue();
   }

   public ConfigIntSupplier(ConfigSource source) {
      this.source = source;
   }
}
