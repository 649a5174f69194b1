/*
 * Maps stored VCN state numbers into the enum int space by a fixed shift.
 */
package unnamed;

/** The VCN enums of the timing stats, kept as ints: a stored number maps to itself plus two, 1 is UNRECOGNIZED. */
public final class VcnEnums {
    private VcnEnums() {
    }

    /**
     * The enum int of a stored VCN manager state number (0 VCN_MANAGER_STATE_UNSET to 12
     * VCN_STOPPED), or 0 for a number no state has.
     */
    public static int getStateNumber(int number) {
        if (number < 0 || number > 12) {
            return 0;
        }
        // E.g. 0 gives 2 and 12 gives 14, while 13 or -1 give 0.
        return number + 2;
    }
}
