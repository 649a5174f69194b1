/*
 * Builds a new Buffer2 on every get from the ConfigRecord held by the source's instance.
 * createFrom is a static shortcut for the constructor.
 */
package unnamed;

public final class DataSupplierFactory implements BindingProvider {
   private final ConfigSource source;

   public Buffer2 get() {
      ConfigRecord record = (ConfigRecord)((InstanceProvider)this.source).instance;
      return new Buffer2(record);
   }

   public DataSupplierFactory(ConfigSource source) {
      this.source = source;
   }

   public static DataSupplierFactory createFrom(ConfigSource source) {
      return new DataSupplierFactory(source);
   }
}
