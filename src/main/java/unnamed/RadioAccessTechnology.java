/*
 * Maps radio access technologies to fixed integers and back: getNumber and toString give the
 * number, and fromNumber (also reachable as forNumber) returns the constant. Numbers outside 0–2,
 * -1 included, give null from both lookups, so UNRECOGNIZED never comes back, and
 * UNRECOGNIZED.getNumber() throws.
 */
package unnamed;

public enum RadioAccessTechnology implements ProtoEnumValue {
    UNKNOWN_RAT(0),
    WIFI(1),
    CELLULAR(2),
    UNRECOGNIZED(-1);

    private final int number;

    RadioAccessTechnology(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public static RadioAccessTechnology fromNumber(int number) {
        switch (number) {
            case 0:
                return UNKNOWN_RAT;
            case 1:
                return WIFI;
            case 2:
                return CELLULAR;
            default:
                return null;
        }
    }

    /** Same as {@link #fromNumber}. */
    public static RadioAccessTechnology forNumber(int number) {
        return fromNumber(number);
    }

    @Override
    public final String toString() {
        return Integer.toString(number);
    }
}
