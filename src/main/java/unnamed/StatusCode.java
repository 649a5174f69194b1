/*
 * Each code carries its wire number. The numbers run from 0 to 16 in declaration order, so each
 * value equals the ordinal.
 */
package unnamed;

/** The outcome codes of a call, with their wire numbers. */
public enum StatusCode {
    OK(0),
    CANCELLED(1),
    UNKNOWN(2),
    INVALID_ARGUMENT(3),
    DEADLINE_EXCEEDED(4),
    NOT_FOUND(5),
    ALREADY_EXISTS(6),
    PERMISSION_DENIED(7),
    RESOURCE_EXHAUSTED(8),
    FAILED_PRECONDITION(9),
    ABORTED(10),
    OUT_OF_RANGE(11),
    UNIMPLEMENTED(12),
    INTERNAL(13),
    UNAVAILABLE(14),
    DATA_LOSS(15),
    UNAUTHENTICATED(16);

    public final int value;

    StatusCode(int value) {
        this.value = value;
    }

    /** The code with the given number; UNKNOWN for a number that is no code. */
    public static StatusCode fromValue(int value) {
        // Searches all codes linearly on each call: 16 gives UNAUTHENTICATED, and -1 gives
        // UNKNOWN.
        for (StatusCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
