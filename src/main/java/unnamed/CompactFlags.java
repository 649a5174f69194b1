/*
 * Holds one static context-keyed flag named "16" whose value is a Duration2 message, and returns
 * its value for a Context from create. The static block decodes a Base64 default, parses it into a
 * Duration2, checks that it is initialized and registers the flag through FlagFactory. Any failure
 * ends class loading with an AssertionError.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

public final class CompactFlags implements ClientLoggingFactory {
  public static final ContextFlag flags;

  @Override
  public final Duration2 create(Context context) {
    return (Duration2) flags.get(context);
  }

  static {
    FlagRuntime runtime = FlagRuntime.INSTANCE;
    ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
    try {
      byte[] bytes = Base64.decode("EAAYAg", 3);
      ProtoMessage message = ProtoMessage.parsePartialFrom(Duration2.DEFAULT_INSTANCE, bytes, 0, bytes.length, ProtoExtensionRegistry.EMPTY);
      ProtoMessage.checkInitialized(message);
      flags = FlagFactory.createProtoFlag("16", (Duration2) message, FlagParsers.COMPACT_CONFIG, "com.google.android.libraries.performance.primes", logSources, false, true, true);
    } catch (Exception exception) {
      throw new AssertionError(exception);
    }
  }
}
