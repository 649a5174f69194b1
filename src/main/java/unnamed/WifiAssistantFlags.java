package unnamed;

public final class WifiAssistantFlags implements NetworkFlags {
    public static final brl flagA;
    public static final brl flagB;
    public static final brl flagC;
    public static final brl flagD;
    public static final brl flagE;
    static {
        cqu source = cqu.a;
        cpu tableNames = cpu.o("WIFI_ASSISTANT", "WIFI_ASSISTANT_COUNTERS");
        flagA = brp.b("4", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagB = brp.b("5", false, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagC = brp.b("8", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagD = brp.a("7", 2000L, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
        flagE = brp.b("6", true, "com.google.android.libraries.vpn.gcs.autowifi", tableNames, true, true, false);
    }

    @Override
    public final long getLongValue() {
        return ((Long) flagD.a()).longValue();
    }

    @Override
    public final boolean isEnabledA() {
        return ((Boolean) flagA.a()).booleanValue();
    }

    @Override
    public final boolean isEnabledB() {
        return ((Boolean) flagB.a()).booleanValue();
    }

    @Override
    public final boolean isEnabledC() {
        return ((Boolean) flagC.a()).booleanValue();
    }

    @Override
    public final boolean isEnabledD() {
        return ((Boolean) flagE.a()).booleanValue();
    }
}
