/*
 * Defines two context-scoped flags in the Primes performance namespace, both tied to the
 * CLIENT_LOGGING_PROD table. One is an enabled switch that defaults to true. The other is a
 * ConditionSet whose default is decoded from Base64 and parsed when the class loads. The getters
 * read each flag for the Context they are given.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

public final class PrimesConfigImpl implements PrimesConfig {
    public static final ContextFlag enabledFlag;
    public static final ContextFlag configFlag;
    static {
        ImmutableSet source = ImmutableSet.of();
        ImmutableSet tableNames;
        // Both flags are given the same one-element table set.
        ImmutableSet tableNames2 = tableNames = ImmutableSet.of("CLIENT_LOGGING_PROD");
        enabledFlag = FlagFactory.createBooleanFlag("", true, "com.google.android.libraries.performance.primes", tableNames, false, true, true);
        try {
            byte[] decode = Base64.decode("", 3);
            // The decoded bytes are parsed whole and checked for required fields before they
            // become the config flag's default.
            ProtoMessage r = ProtoMessage.parsePartialFrom(ConditionSet.DEFAULT_INSTANCE, decode, 0, decode.length, ProtoExtensionRegistry.EMPTY);
            ProtoMessage.checkInitialized(r);
            configFlag = FlagFactory.createProtoFlag("", (ConditionSet) r, FlagParsers.PRIMES_CONFIG, "com.google.android.libraries.performance.primes", tableNames2, false, true, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final ConditionSet getConfig(Context context) {
        return (ConditionSet) configFlag.get(context);
    }

    @Override
    public final boolean isEnabled(Context context) {
        // If the flag yields null for this context, the unboxing here throws NullPointerException.
        return ((Boolean) enabledFlag.get(context)).booleanValue();
    }
}
