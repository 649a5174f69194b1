/*
 * Lists what can start a loopback probe, numbered 0 through 10 with no gaps in declaration order,
 * so ordinal() equals getNumber() for every constant except UNRECOGNIZED. UNRECOGNIZED holds -1
 * and makes getNumber throw, and toString prints the number rather than the name.
 */
package unnamed;

public enum LoopbackProbeTrigger implements ProtoEnumValue {
    UNKNOWN_LOOPBACK_PROBE_TRIGGER_CAUSE(0),
    DEVICE_RESUMED_FROM_IDLE(1),
    SCREEN_STATE_CHANGED(2),
    PROBE_FAILURE(3),
    PROBE_RETRY(4),
    PROBE_TASK_REJECTED(5),
    PROBE_AFTER_ENDPOINT_REGISTERED(6),
    TUNNEL_IDLE(7),
    DNS_TRIGGER_SPEC_MET(8),
    SYN_TRIGGER_SPEC_MET(9),
    ASYMMETRIC_TRAFFIC_TRIGGER_SPEC_MET(10),
    UNRECOGNIZED(-1);

    private final int number;

    LoopbackProbeTrigger(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    @Override
    public final String toString() {
        return Integer.toString(number);
    }
}
