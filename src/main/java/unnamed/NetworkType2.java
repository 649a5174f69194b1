/*
 * Maps network types to fixed integers and back through getNumber and fromNumber; toString prints
 * the number and getName the constant name. Declaration order differs from the numbering: the
 * deprecated CARRIER_MEDIATED_WIFI (2) is declared after CELL (3) and
 * CARRIER_MEDIATED_SUNSPOT_WIFI (4), so ordinal() does not match getNumber(). fromNumber(2) still
 * returns it.
 */
package unnamed;

public enum NetworkType2 implements ProtoEnumValue {
    UNKNOWN_NETWORK_TYPE(0),
    USER_MEDIATED_WIFI(1),
    CELL(3),
    CARRIER_MEDIATED_SUNSPOT_WIFI(4),
    @Deprecated CARRIER_MEDIATED_WIFI(2),
    CARRIER_MEDIATED_BRIDGE(5),
    CARRIER_MEDIATED_VCN(6),
    UNRECOGNIZED(-1);

    private final int number;

    NetworkType2(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Returns null for any number outside 0–6, including -1, so UNRECOGNIZED never comes back from
     * here and callers must check for null.
     */
    public static NetworkType2 fromNumber(int number) {
        switch (number) {
            case 0:
                return UNKNOWN_NETWORK_TYPE;
            case 1:
                return USER_MEDIATED_WIFI;
            case 2:
                return CARRIER_MEDIATED_WIFI;
            case 3:
                return CELL;
            case 4:
                return CARRIER_MEDIATED_SUNSPOT_WIFI;
            case 5:
                return CARRIER_MEDIATED_BRIDGE;
            case 6:
                return CARRIER_MEDIATED_VCN;
            default:
                return null;
        }
    }

    @Override
    public final String toString() {
        return Integer.toString(number);
    }

    /** The value's name, as printed in reports. */
    public final String getName() {
        return name();
    }
}
