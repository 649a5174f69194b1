/*
 * Declares the carrier-services logging flags, each built from a name and a boolean default; only
 * the crash-on-WTF flag is kept in a field.
 */
package unnamed;

/** Logging flags for carrier services. */
public final class CarrierServicesFlags {
  public static final BaseFlag shouldCrashOnWtf;

  static {
    createFlag("enable_log_saver", true);
    createFlag("enable_persistent_logging", true);
    createFlag("save_all_logs", false);
    createFlag("enable_dtmf_tone_logging", false);
    shouldCrashOnWtf = createFlag("should_crash_on_wtf", false);
    createFlag("enable_woodpecker_persistent_logging", false);
  }

  private static BaseFlag createFlag(String name, Boolean defaultValue) {
    Boolean value = defaultValue.booleanValue();
    // Every key gets a fixed prefix, so "should_crash_on_wtf" becomes
    // "carrier_services_should_crash_on_wtf".
    String key = "carrier_services_".concat(name);
    return new OverridableFlag(new DefaultFlag(key, value), key, value);
  }
}
