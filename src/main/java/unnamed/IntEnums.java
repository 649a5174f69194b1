/*
 * One static null-like check for int-encoded enums.
 */
package unnamed;

/** Checks for enums kept as ints (position plus one, 0 = none); see {@link ProtoEnum}. */
public final class IntEnums {
    private IntEnums() {
    }

    /** Throws when the enum int holds no value, as a null enum would. */
    public static void check(int value) {
        // Only 0 fails; any other int passes, even one past the enum's range.
        if (value == 0) {
            throw new NullPointerException();
        }
    }
}
