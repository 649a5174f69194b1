/*
 * One callback type serves both networks; the kind fixed at construction picks which recorder
 * setter gets the success flag and round-trip times.
 */
package unnamed;

import java.util.List;

/**
 * Hands a STUN ping batch's outcome to the recorder: kind 0 as the cellular network's probes,
 * kind 1 as the VPN (active) network's probes.
 */
public final class ResultRouter implements PingCallback {
    private final ProbeResultRecorder recorder;
    private final int kind;

    public ResultRouter(ProbeResultRecorder recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, List<Long> roundTripMillis) {
        // Any kind other than 0 goes to the VPN setter, not only 1.
        if (kind == 0) {
            recorder.setCellProbes(success, roundTripMillis);
        } else {
            recorder.setVpnProbes(success, roundTripMillis);
        }
    }
}
