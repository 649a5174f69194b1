/*
 * Serves several providers, selected by moduleId on each get. Mode 0 builds a PrimesConfigurations
 * from a Context, wiring a mode-1 transmitter supplier inside a mode-2 one-element set supplier
 * plus SUPPLIER_0 to SUPPLIER_4, with Absent in the other slots. Mode 1 picks a local or Clearcut
 * transmitter by the local-only flag, mode 3 reads an optional extension supplier, and other ids
 * forward to an input supplier. So input must be a Context for 0 and 1, a PrimesOptionsHolder for
 * 3 and a ConfigSource otherwise, or the casts throw.
 */
package unnamed;

import android.content.Context;

import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricSnapshotTransmitter;

public final class ModuleSupplier implements ConfigSource {
   public final Object input;
   private final int moduleId;

   @Override
   public final Object get() {
      switch (this.moduleId) {
      case 0: {
         Object input = this.input;
         Absent absent = Absent.INSTANCE;
         ModuleSupplier transmitterSupplier = new ModuleSupplier(input, 1);
         // Each get on the set supplier calls the mode-1 supplier again, so a new transmitter is
         // built every time the set is requested.
         ModuleSupplier transmitterSetSupplier = new ModuleSupplier(transmitterSupplier, 2);
         ConfigRecord memoryConfig = ConfigRecord.of(ConfigSupplier.SUPPLIER_1);
         ConfigRecord timerConfig = ConfigRecord.of(ConfigSupplier.SUPPLIER_0);
         ConfigRecord crashConfig = ConfigRecord.of(ConfigSupplier.SUPPLIER_2);
         ConfigRecord packageConfig = ConfigRecord.of(ConfigSupplier.SUPPLIER_3);
         ConfigRecord batteryConfig = ConfigRecord.of(ConfigSupplier.SUPPLIER_4);
         return new PrimesConfigurations(transmitterSetSupplier, absent, memoryConfig, timerConfig, crashConfig, absent, absent, packageConfig, absent, absent, absent, absent, batteryConfig, absent);
      }
      case 1: {
         // The flag is read at each call, so a flag change affects transmitters built later.
         boolean localOnly = (Boolean)PrimesFlags.enablePrimesLocalOnly.get();
         Object input = this.input;
         Object transmitter;
         if (localOnly) {
            transmitter = new LocalTransmitter((Context)input);
         } else {
            LogSourceResolver logSource = LogSourceResolver.INSTANCE;
            AccountResolver account = AccountResolver.INSTANCE;
            MetadataResolver metadata = MetadataResolver.INSTANCE;
            ConfigRecord disabled = ConfigRecord.of(false);
            Context context = (Context)input;
            ClearcutConfig config = new ClearcutConfig(context.getPackageName(), logSource, account, metadata);
            ClearcutMetricSnapshotTransmitter snapshotTransmitter = new ClearcutMetricSnapshotTransmitter();
            transmitter = new ClearcutTransmitter(context, disabled, config, snapshotTransmitter);
         }
         return transmitter;
      }
      case 2:
         return ImmutableSet.of(((ConfigSource)this.input).get());
      case 3: {
         PrimesOptionsHolder holder = (PrimesOptionsHolder)this.input;
         // Returns null both when options are absent and when the extension supplier is null.
         if (holder.options().isPresent() && ((PrimesOptions)holder.options().get()).extensionSupplier() != null) {
            ConfigSource extensionSupplier = ((PrimesOptions)holder.options().get()).extensionSupplier();
            return extensionSupplier.get();
         }
         return null;
      }
      default:
         return ((ConfigSource)this.input).get();
      }
   }

   public ModuleSupplier(Object input, int moduleId) {
      this.moduleId = moduleId;
      this.input = input;
   }
}
