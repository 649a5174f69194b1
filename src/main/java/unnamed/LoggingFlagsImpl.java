/*
 * Declares five flags at class load through FlagFactory, all for the same package and log source
 * set, and exposes each through a typed getter of LoggingFlags. Each getter reads its flag for the
 * given Context and casts or unboxes the Object it returns.
 */
package unnamed;

import android.content.Context;

/**
 * The client logging flags, read per Context. Their names are blank like the others'; off by
 * default, with no limit and the default config until the server sets them.
 */
public final class LoggingFlagsImpl implements LoggingFlags {
  private static final String PACKAGE = "com.google.android.libraries.performance.primes";
  private static final ImmutableSet LOG_SOURCES = ImmutableSet.of("CLIENT_LOGGING_PROD");
  /**
   * The config flag is a proto flag, parsed with FlagParsers.COMPACT_CONFIG and defaulting to the
   * default Duration2.
   */
  public static final ContextFlag configFlag = FlagFactory.createProtoFlag("", Duration2.DEFAULT_INSTANCE,
      FlagParsers.COMPACT_CONFIG, PACKAGE, LOG_SOURCES, false, true, true);
  public static final ContextFlag limitFlag = FlagFactory.createLongFlag("", 0L, PACKAGE, LOG_SOURCES, false, true, true);
  public static final ContextFlag enabledFlag = FlagFactory.createBooleanFlag("", false, PACKAGE, LOG_SOURCES, false, true, true);
  public static final ContextFlag debugFlag = FlagFactory.createBooleanFlag("", false, PACKAGE, LOG_SOURCES, false, true, true);
  public static final ContextFlag sampledFlag = FlagFactory.createBooleanFlag("", false, PACKAGE, LOG_SOURCES, false, true, true);

  @Override
  public Duration2 getConfig(Context context) {
    return (Duration2) configFlag.get(context);
  }

  @Override
  public long getLimit(Context context) {
    // The unboxing needs the flag to yield a non-null Long; the default is 0.
    return ((Long) limitFlag.get(context)).longValue();
  }

  @Override
  public boolean isEnabled(Context context) {
    return ((Boolean) enabledFlag.get(context)).booleanValue();
  }

  @Override
  public boolean isEnabledForDebug(Context context) {
    return ((Boolean) debugFlag.get(context)).booleanValue();
  }

  @Override
  public boolean isSampled(Context context) {
    return ((Boolean) sampledFlag.get(context)).booleanValue();
  }
}
