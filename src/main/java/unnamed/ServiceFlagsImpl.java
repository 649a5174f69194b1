/*
 * Declares three flags once at class load, all in the same config package and log-source set, and
 * reads each with the given context through the ServiceFlags getters.
 */
package unnamed;

import android.content.Context;

/**
 * The metric service's flags in the Primes config package; all start at their defaults.
 */
public final class ServiceFlagsImpl implements ServiceFlags {
    private static final String PACKAGE = "com.google.android.libraries.performance.primes";
    public static final ContextFlag configFlag;
    public static final ContextFlag schedulerFlag;
    public static final ContextFlag enabledFlag;

    static {
        ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
        // The defaults are the empty default instances of the two message types, and false for
        // service_enabled.
        configFlag = FlagFactory.createProtoFlag("service_config", Duration2.DEFAULT_INSTANCE, FlagParsers.SERVICE_CONFIG, PACKAGE, logSources, false, true, true);
        schedulerFlag = FlagFactory.createProtoFlag("service_scheduler", SchedulerConfig.DEFAULT_INSTANCE, FlagParsers.SCHEDULER_CONFIG, PACKAGE, logSources, false, true, true);
        enabledFlag = FlagFactory.createBooleanFlag("service_enabled", false, PACKAGE, logSources, false, true, true);
    }

    @Override
    public final Duration2 getConfig(Context context) {
        // Each call reads the flag through the context; this class caches nothing itself.
        return (Duration2) configFlag.get(context);
    }

    @Override
    public final SchedulerConfig getScheduler(Context context) {
        return (SchedulerConfig) schedulerFlag.get(context);
    }

    @Override
    public final boolean isEnabled(Context context) {
        return (Boolean) enabledFlag.get(context);
    }
}
