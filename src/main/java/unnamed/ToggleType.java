/*
 * Numbers the toggle types 0 through 4 in declaration order for getNumber and toString, which
 * prints the digits; UNRECOGNIZED holds -1 and makes getNumber throw. This AIRPLANE_MODE (3) does
 * not share its number with DisconnectReason.AIRPLANE_MODE (36).
 */
package unnamed;

public enum ToggleType implements ProtoEnumValue {
    UNKNOWN_TOGGLE_TYPE(0),
    WIFI_TOGGLE(1),
    CELLULAR_TOGGLE(2),
    AIRPLANE_MODE(3),
    BATTERY_SAVER_MODE(4),
    UNRECOGNIZED(-1);

    private final int number;

    ToggleType(int number) {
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
