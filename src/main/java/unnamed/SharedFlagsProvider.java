/*
 * Produces an optional ModuleSupplier. The result is absent when neither flag record is present;
 * otherwise it is a present record wrapping the task supplier with tag 4.
 */
package unnamed;

public final class SharedFlagsProvider implements BindingProvider {
   private final ConfigSource firstFlagProvider;
   private final ConfigSource secondFlagProvider;
   private final ConfigSource taskProvider;

   @Override
   public final ConfigRecord get() {
      // Both flag providers must be InstanceProviders that hold ConfigRecords, and one present
      // flag is enough to build the supplier.
      ConfigRecord firstFlag = (ConfigRecord) ((InstanceProvider)this.firstFlagProvider).instance;
      ConfigRecord secondFlag = (ConfigRecord) ((InstanceProvider)this.secondFlagProvider).instance;
      if (!firstFlag.isPresent() && !secondFlag.isPresent()) {
         return Absent.INSTANCE;
      } else {
         ConfigSource taskProvider = this.taskProvider;
         // getClass fails fast with a NullPointerException when taskProvider is null, before it
         // can be wrapped.
         taskProvider.getClass();
         return ConfigRecord.of(new ModuleSupplier(taskProvider, 4));
      }
   }

   public SharedFlagsProvider(final ConfigSource firstFlagProvider, final ConfigSource secondFlagProvider, final ConfigSource taskProvider) {
      this.firstFlagProvider = firstFlagProvider;
      this.secondFlagProvider = secondFlagProvider;
      this.taskProvider = taskProvider;
   }
}
