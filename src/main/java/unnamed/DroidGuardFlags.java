/*
 * Contract exposing a telemetry switch and a string setting for DroidGuard flows.
 */
package unnamed;

public interface DroidGuardFlags {
    String getFlowsString();
    boolean isTelemetryEnabled();
}
