/*
 * Enumerates network kinds. Each constant carries a fixed number that getNumber and toString
 * expose and that fromValue maps back to the constant.
 */
package unnamed;

public enum NetworkType implements ProtoEnum {
    NETWORK_TYPE_UNKNOWN(0),
    NETWORK_TYPE_NO_NETWORK(1),
    NETWORK_TYPE_VCN(2),
    /**
     * Declared fourth but numbered 6, so ordinal() and value differ here: NETWORK_TYPE_VPN has
     * ordinal 3 and value 6.
     */
    NETWORK_TYPE_VPN(6),
    NETWORK_TYPE_VCN_CARRIER_WIFI(3),
    NETWORK_TYPE_VCN_CELLULAR(4),
    NETWORK_TYPE_OTHER(5);

    public final int value;

    NetworkType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Override
    public final String toString() {
        // Prints the number, not the constant name; NETWORK_TYPE_VPN prints "6".
        return Integer.toString(this.value);
    }

    /**
     * Looks up by number, not by ordinal, so 6 returns NETWORK_TYPE_VPN. Any value outside 0 to 6,
     * such as 7 or -1, returns null.
     */
    public static NetworkType fromValue(int i) {
        switch (i) {
            case 0:
                return NETWORK_TYPE_UNKNOWN;
            case 1:
                return NETWORK_TYPE_NO_NETWORK;
            case 2:
                return NETWORK_TYPE_VCN;
            case 3:
                return NETWORK_TYPE_VCN_CARRIER_WIFI;
            case 4:
                return NETWORK_TYPE_VCN_CELLULAR;
            case 5:
                return NETWORK_TYPE_OTHER;
            case 6:
                return NETWORK_TYPE_VPN;
            default:
                return null;
        }
    }
}
