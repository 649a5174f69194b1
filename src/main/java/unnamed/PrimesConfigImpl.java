package unnamed;

import android.content.Context;
import android.util.Base64;

public final class PrimesConfigImpl implements PrimesConfig {
    public static final brl enabledFlag;
    public static final brl configFlag;
    static {
        cqu source = cqu.a;
        cpu tableNames;
        cpu tableNames2 = tableNames = cpu.n("CLIENT_LOGGING_PROD");
        enabledFlag = brp.b("", true, "com.google.android.libraries.performance.primes", tableNames, false, true, true);
        try {
            byte[] decode = Base64.decode("", 3);
            djr r = djr.r(ConditionSet.b, decode, 0, decode.length, djg.a);
            djr.E(r);
            configFlag = brp.c("", (ConditionSet) r, brn.c, "com.google.android.libraries.performance.primes", tableNames2, false, true, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final ConditionSet getConfig(Context context) {
        return (ConditionSet) configFlag.b(context);
    }

    @Override
    public final boolean isEnabled(Context context) {
        return ((Boolean) enabledFlag.b(context)).booleanValue();
    }
}
