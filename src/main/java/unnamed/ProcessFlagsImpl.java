/*
 * Declares three process metric flags, built once when the class loads, and reads each one through
 * the given Context. The getters cast and unbox the stored value, so a flag holding another type
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The process metric flags in the Primes config package; all start at their defaults.
 */
public final class ProcessFlagsImpl implements ProcessFlags {
    private static final String PACKAGE = "com.google.android.libraries.performance.primes";
    public static final ContextFlag configFlag;
    public static final ContextFlag timeoutFlag;
    public static final ContextFlag enabledFlag;

    static {
        // All three flags share this one log source set and the package constant.
        ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
        configFlag = FlagFactory.createProtoFlag("process_config", Duration2.DEFAULT_INSTANCE, FlagParsers.PROCESS_CONFIG, PACKAGE, logSources, false, true, true);
        // TimeUnit turns the 10 second default into 10000 milliseconds.
        timeoutFlag = FlagFactory.createLongFlag("process_timeout_millis", TimeUnit.SECONDS.toMillis(10), PACKAGE, logSources, false, true, true);
        enabledFlag = FlagFactory.createBooleanFlag("process_enabled", false, PACKAGE, logSources, false, true, true);
    }

    @Override
    public final Duration2 getConfig(Context context) {
        return (Duration2) configFlag.get(context);
    }

    @Override
    public final long getTimeout(Context context) {
        return (Long) timeoutFlag.get(context);
    }

    @Override
    public final boolean isEnabled(Context context) {
        return (Boolean) enabledFlag.get(context);
    }
}
