/*
 * Defines five flags in the auto-Wi-Fi namespace and exposes them through NetworkFlags. All five
 * share the same two tables and the same three trailing options. Four are booleans with defaults
 * true, false, true and true; the long defaults to 2000. Each getter calls get with no Context and
 * unboxes the result.
 */
package unnamed;

public final class WifiAssistantFlags implements NetworkFlags {
    public static final ContextFlag flagA;
    public static final ContextFlag flagB;
    public static final ContextFlag flagC;
    public static final ContextFlag flagD;
    public static final ContextFlag flagE;
    static {
        ImmutableSet source = ImmutableSet.of();
        ImmutableSet tableNames = ImmutableSet.of("WIFI_ASSISTANT", "WIFI_ASSISTANT_COUNTERS");
        flagA = FlagFactory.createBooleanFlag("4", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagB = FlagFactory.createBooleanFlag("5", false, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagC = FlagFactory.createBooleanFlag("8", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        // flagD is the long setting behind getLongValue; the remaining switches are flagA, flagB,
        // flagC and flagE.
        flagD = FlagFactory.createLongFlag("7", 2000L, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagE = FlagFactory.createBooleanFlag("6", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
    }

    @Override
    public final long getLongValue() {
        // If the flag yields null, the unboxing here throws NullPointerException.
        return ((Long) flagD.get()).longValue();
    }

    @Override
    public final boolean isEnabledA() {
        return ((Boolean) flagA.get()).booleanValue();
    }

    @Override
    public final boolean isEnabledB() {
        return ((Boolean) flagB.get()).booleanValue();
    }

    @Override
    public final boolean isEnabledC() {
        return ((Boolean) flagC.get()).booleanValue();
    }

    @Override
    public final boolean isEnabledD() {
        // isEnabledD reads flagE, not flagD, so it returns the switch that defaults to true.
        return ((Boolean) flagE.get()).booleanValue();
    }
}
