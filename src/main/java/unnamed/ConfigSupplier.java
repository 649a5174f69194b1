/*
 * Fifteen shared instances, SUPPLIER_0 to SUPPLIER_14, each build one metric or trace
 * configuration in get, chosen by the mode given to the private constructor. Modes 0 to 4 read
 * PrimesFlags on every call, modes 10, 11 and 13 build the same configs as 0, 4 and 2 with the
 * switch forced off, and mode 14 falls to the default dynamic-trace config. The eight lambda
 * constants return empty anonymous implementations. ModuleSupplier puts SUPPLIER_0 to SUPPLIER_4
 * into its PrimesConfigurations.
 */
package unnamed;

public final class ConfigSupplier implements ConfigSource {
   public static final ConfigSupplier SUPPLIER_14 = new ConfigSupplier(14);
   public static final ConfigSupplier SUPPLIER_13 = new ConfigSupplier(13);
   public static final ConfigSupplier SUPPLIER_12 = new ConfigSupplier(12);
   public static final ConfigSupplier SUPPLIER_11 = new ConfigSupplier(11);
   public static final ConfigSupplier SUPPLIER_10 = new ConfigSupplier(10);
   public static final ConfigSupplier SUPPLIER_9 = new ConfigSupplier(9);
   public static final ConfigSupplier SUPPLIER_8 = new ConfigSupplier(8);
   public static final ConfigSupplier SUPPLIER_7 = new ConfigSupplier(7);
   public static final ConfigSupplier SUPPLIER_6 = new ConfigSupplier(6);
   public static final ConfigSupplier SUPPLIER_5 = new ConfigSupplier(5);
   public static final ConfigSupplier SUPPLIER_4 = new ConfigSupplier(4);
   public static final ConfigSupplier SUPPLIER_3 = new ConfigSupplier(3);
   public static final ConfigSupplier SUPPLIER_2 = new ConfigSupplier(2);
   public static final ConfigSupplier SUPPLIER_1 = new ConfigSupplier(1);
   public static final ConfigSupplier SUPPLIER_0 = new ConfigSupplier(0);
   // Fallbacks for features the app leaves unconfigured: each yields the feature switched off.
   public static final ConfigSource METRICS_KEY = () -> new Metrics() {};
   public static final ConfigSource TRACER_KEY = () -> new Tracer() {};
   public static final ConfigSource EXPORTER_KEY = () -> new Exporter() {};
   public static final ConfigSource SAMPLER_KEY = () -> new Sampler() {};
   public static final ConfigSource REPORTER_KEY = () -> new Reporter() {};
   public static final ConfigSource THRESHOLD_KEY = () -> new ThresholdSource() {};
   public static final ConfigSource BHM_CONFIG = () -> new BhmManager() {};
   public static final ConfigSource BLL_CONFIG = () -> new BllManager() {};
   /**
    * Aliases, not new instances: DYNAMIC_TRACE_KEY is the mode-14 supplier and SAMPLING_TRACE_KEY
    * the mode-12 one.
    */
   public static final ConfigSource DYNAMIC_TRACE_KEY = SUPPLIER_14;
   public static final ConfigSource SAMPLING_TRACE_KEY = SUPPLIER_12;
   private final int mode;

   @Override
   public final Object get() {
      int mode = this.mode;
      // Used only by mode 4, as the value chosen when both of its conditions hold.
      boolean enabled = true;
      Object result;
      switch(mode) {
      case 0: {
         TraceConfigBuilder builder = TimerConfigs.newBuilder();
         builder.setEnabled((Boolean)PrimesFlags.enablePrimesTimerMetric.get());
         result = builder.build();
         break;
      }
      case 1: {
         TraceConfigBuilder builder = MemoryConfigs.newBuilder();
         builder.setEnabled((Boolean)PrimesFlags.enablePrimesMemoryMetric.get());
         result = builder.build();
         break;
      }
      case 2: {
         TraceConfigBuilder builder = CrashConfigs.newBuilder();
         // For crash config the flag sets sendEmptyTraces rather than an enabled switch, and
         // buildDefault builds it.
         builder.setSendEmptyTraces((Boolean)PrimesFlags.enablePrimesCrashMetric.get());
         result = builder.buildDefault();
         break;
      }
      case 3: {
         EventConfigBuilder builder = EventConfigs.newBuilder();
         // Package metric flag on gives builder mode 3, off gives 2.
         builder.mode = ((Boolean)PrimesFlags.enablePrimesPackageMetric.get()).booleanValue() ? 3 : 2;
         result = builder.build();
         break;
      }
      case 4: {
         EventConfigBuilder builder = BatteryConfigs.newBuilder();
         // Enabled only when SdkChecks.isAtLeast(24) and the battery flag are both true; if the
         // SDK check is false the result is false whatever the flag says.
         builder.setEnabled(!SdkChecks.isAtLeast(24) || !((Boolean)PrimesFlags.enablePrimesBatteryMetric.get()).booleanValue() ? false : enabled);
         result = builder.buildPackage();
         break;
      }
      case 5:
         // Modes 5 to 7 return metric sources with a null argument and read no flag.
         result = new MemoryMetricSource(null);
         break;
      case 6:
         result = new TimerMetricSource(null);
         break;
      case 7:
         result = new PackageMetricSource(null);
         break;
      case 8:
         result = EventConfigs.newBuilder().build();
         break;
      case 9: {
         Absent absent = Absent.INSTANCE;
         UrlSanitizer sanitizer = new UrlSanitizer(absent);
         // The condition is the constant true, so this check never throws here.
         Checks.checkState(true, "only one of auto url auto sanitization and custom url sanitizer can be enabled.");
         result = sanitizer;
         break;
      }
      case 10: {
         TraceConfigBuilder builder = TimerConfigs.newBuilder();
         builder.setEnabled(false);
         result = builder.build();
         break;
      }
      case 11: {
         EventConfigBuilder builder = BatteryConfigs.newBuilder();
         builder.setEnabled(false);
         result = builder.buildPackage();
         break;
      }
      case 12: {
         SamplingTraceConfigBuilder builder = SamplingTraceConfig.createDefault();
         builder.setEnabled(false);
         result = builder.build();
         break;
      }
      case 13: {
         TraceConfigBuilder builder = CrashConfigs.newBuilder();
         builder.setSendEmptyTraces(false);
         result = builder.buildDefault();
         break;
      }
      // Reached by mode 14, the mode of SUPPLIER_14 and DYNAMIC_TRACE_KEY.
      default: {
         Absent absent = Absent.INSTANCE;
         DynamicSampler sampler = new DynamicSampler(null);
         result = new DynamicTraceConfig(sampler, absent);
      }
      }

      return result;
   }

   private ConfigSupplier(int mode) {
      this.mode = mode;
   }
}
