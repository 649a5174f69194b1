/*
 * Builds the flag once, when the class loads, then reads it for the given context on each call and
 * casts the value to Duration2.
 */
package unnamed;

import android.content.Context;

/** The compact logging config flag, read per Context; its name is blank like the others. */
public final class CompactFlagsProviderImpl implements CompactFlagsProvider {
  public static final ContextFlag configFlag = FlagFactory.createProtoFlag("", Duration2.DEFAULT_INSTANCE,
      FlagParsers.COMPACT_CONFIG, "com.google.android.libraries.performance.primes",
      ImmutableSet.of("CLIENT_LOGGING_PROD"), false, true, true);

  @Override
  public Duration2 getConfig(Context context) {
    return (Duration2) configFlag.get(context);
  }
}
