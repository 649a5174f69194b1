/*
 * Reads two phenotype flags from the DroidGuard namespace. The static block defines both once,
 * from a single factory that skips Gservices: a telemetry switch that defaults to true and a
 * string setting for flows. Each getter calls get on its flag and then casts or unboxes the
 * result.
 */
package unnamed;

public final class DroidGuardFlagsImpl implements DroidGuardFlags {
    public static final Flag telemetryEnabled;
    public static final Flag flowsWithFineTelemetry;
    static {
        PhenotypeFlagFactory builder = new PhenotypeFlagFactory(PhenotypeUtils.getUri("com.google.android.gms.droidguard")).skipGservices();
        telemetryEnabled = builder.booleanFlag("droidguard_enable_client_library_telemetry", true);
        flowsWithFineTelemetry = Flag.stringFlag(builder, "droidguard_flows_with_fine_client_library_telemetry", "", true);
    }

    @Override
    public final String getFlowsString() {
        return (String) flowsWithFineTelemetry.get();
    }

    @Override
    public final boolean isTelemetryEnabled() {
        // If the flag yields null, the unboxing here throws NullPointerException.
        return ((Boolean) telemetryEnabled.get()).booleanValue();
    }
}
