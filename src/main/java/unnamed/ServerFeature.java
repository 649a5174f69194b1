/*
 * Lists server feature numbers; getNumber rejects UNRECOGNIZED, while toString prints the raw
 * value, so UNRECOGNIZED prints -1 and DYNAMIC_MTU prints 2.
 */
package unnamed;

public enum ServerFeature implements ProtoEnum {
    SERVER_FEATURE_UNKNOWN(0),
    DOWNLINK_BONDING(1),
    DYNAMIC_MTU(2),
    TCP_SIDE_CHANNEL(3),
    SERVER_INITIATED_REG(4),
    IPSEC_DATAPLANE(5),
    UNRECOGNIZED(-1);
    
    private final int value;

    ServerFeature(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        // UNRECOGNIZED has no real number, so asking for it fails instead of returning -1.
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Override
    public final String toString() {
        return Integer.toString(value);
    }
}
