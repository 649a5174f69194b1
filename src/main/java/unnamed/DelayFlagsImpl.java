package unnamed;

import android.content.Context;

/**
 * Implements DelayFlags with two static boolean flags registered through FlagFactory when the
 * class loads. Each getter reads its flag for the given Context and unboxes the Boolean.
 */
public final class DelayFlagsImpl implements DelayFlags {
  public static final ContextFlag delayFlag;
  public static final ContextFlag skipFlag;

  @Override
  public final boolean isDelayed(Context context) {
    return ((Boolean) delayFlag.get(context)).booleanValue();
  }

  @Override
  public final boolean isSkipped(Context context) {
    return ((Boolean) skipFlag.get(context)).booleanValue();
  }

  static {
    FlagRuntime runtime = FlagRuntime.INSTANCE;
    ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
    // Registered with a default of false.
    delayFlag = FlagFactory.createBooleanFlag("45359255", false, "com.google.android.libraries.performance.primes", logSources, false, true, true);
    // Registered with a default of true.
    skipFlag = FlagFactory.createBooleanFlag("36", true, "com.google.android.libraries.performance.primes", logSources, false, true, true);
  }
}
