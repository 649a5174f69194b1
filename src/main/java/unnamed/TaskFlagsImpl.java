/*
 * Defines four config-package flags as static fields built once when the class loads, and reads
 * them back for a given context: three typed config messages and one on/off switch. Each getter
 * asks its flag for the current value and casts it to the type the flag was created with, so a
 * flag's default and parser must produce that same type.
 */
package unnamed;

import android.content.Context;

/**
 * The task metric flags in the Primes config package; all start at their defaults.
 */
public final class TaskFlagsImpl implements TaskFlags {
    private static final String PACKAGE = "com.google.android.libraries.performance.primes";
    public static final ContextFlag recorderFlag;
    public static final ContextFlag reporterFlag;
    public static final ContextFlag samplerFlag;
    public static final ContextFlag enabledFlag;

    static {
        // All four flags share one log-source set, built once here and passed to every factory
        // call.
        ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
        // Each message flag gets the default instance both as its fallback value and as the
        // template its parser decodes into; the trailing false, true, true are passed the same way
        // for every flag.
        recorderFlag = FlagFactory.createProtoFlag("task_recorder", RecorderConfig.DEFAULT_INSTANCE,
                new FlagParsers(RecorderConfig.DEFAULT_INSTANCE), PACKAGE, logSources, false, true, true);
        reporterFlag = FlagFactory.createProtoFlag("task_reporter", ReporterConfig.DEFAULT_INSTANCE,
                new FlagParsers(ReporterConfig.DEFAULT_INSTANCE), PACKAGE, logSources, false, true, true);
        samplerFlag = FlagFactory.createProtoFlag("task_sampler", SamplerConfig.DEFAULT_INSTANCE,
                new FlagParsers(SamplerConfig.DEFAULT_INSTANCE), PACKAGE, logSources, false, true, true);
        // Unlike the others, this flag falls back to the plain value false, so isEnabled reports
        // off until a stored value says otherwise.
        enabledFlag = FlagFactory.createBooleanFlag("task_enabled", false, PACKAGE, logSources, false, true, true);
    }

    @Override
    public final RecorderConfig getRecorder(Context context) {
        return (RecorderConfig) recorderFlag.get(context);
    }

    @Override
    public final ReporterConfig getReporter(Context context) {
        return (ReporterConfig) reporterFlag.get(context);
    }

    @Override
    public final SamplerConfig getSampler(Context context) {
        return (SamplerConfig) samplerFlag.get(context);
    }

    @Override
    public final boolean isEnabled(Context context) {
        // The cast and unboxing expect a non-null Boolean, matching the boolean default this flag
        // was built with.
        return (Boolean) enabledFlag.get(context);
    }
}
