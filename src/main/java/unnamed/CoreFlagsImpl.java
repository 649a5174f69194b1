/*
 * Implements CoreFlags with one static context-keyed flag named "12" whose value is a Duration2
 * message; getConfig reads it for the given Context. The static block decodes a Base64 default,
 * parses it and checks that the message is initialized before registering the flag. Any failure
 * becomes an AssertionError during class loading.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

public final class CoreFlagsImpl implements CoreFlags {
    public static final ContextFlag flags;

    @Override
    public final Duration2 getConfig(Context context) {
        return (Duration2) flags.get(context);
    }

    static {
        FlagRuntime runtime = FlagRuntime.INSTANCE;
        ImmutableSet logSources = ImmutableSet.of("CLIENT_LOGGING_PROD");
        try {
            byte[] bytes = Base64.decode("EAAYAg", 3);
            ProtoMessage message = ProtoMessage.parsePartialFrom(Duration2.DEFAULT_INSTANCE, bytes, 0, bytes.length, ProtoExtensionRegistry.EMPTY);
            ProtoMessage.checkInitialized(message);
            flags = FlagFactory.createProtoFlag("12", (Duration2) message, FlagParsers.CORE_CONFIG, "com.google.android.libraries.performance.primes", logSources, false, true, true);
        } catch (Exception exception) {
            throw new AssertionError(exception);
        }
    }
}
