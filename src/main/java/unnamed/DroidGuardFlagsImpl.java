package unnamed;

public final class DroidGuardFlagsImpl implements DroidGuardFlags {
    public static final bpr telemetryEnabled;
    public static final bpr flowsWithFineTelemetry;
    static {
        bpp builder = new bpp(bpc.a("com.google.android.gms.droidguard")).a();
        telemetryEnabled = builder.h("droidguard_enable_client_library_telemetry", true);
        flowsWithFineTelemetry = bpr.e(builder, "droidguard_flows_with_fine_client_library_telemetry", "", true);
    }

    @Override
    public final String getFlowsString() {
        return (String) flowsWithFineTelemetry.g();
    }

    @Override
    public final boolean isTelemetryEnabled() {
        return ((Boolean) telemetryEnabled.g()).booleanValue();
    }
}
