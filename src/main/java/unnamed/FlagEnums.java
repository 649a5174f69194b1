/*
 * Supplies a ValueValidator that accepts every number, so no enum value of the snapshot message is
 * rejected.
 */
package unnamed;

/**
 * The verifier named in the layout of the flag snapshot message; its enum value list is not in
 * the app's sources, so it accepts every number.
 */
public final class FlagEnums {
    public static final ValueValidator VERIFIER = FlagEnums::anyNumber;

    private FlagEnums() {
    }

    private static boolean anyNumber(int number) {
        return true;
    }
}
