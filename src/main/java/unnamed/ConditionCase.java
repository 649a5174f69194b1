/*
 * Case selector enum whose forNumber turns a stored int into one of its constants.
 */
package unnamed;

public enum ConditionCase {
    RSSI,
    DOWNSTREAM_BANDWIDTH,
    DATA_PLANE,
    DL_TCP_NON_SEQ,
    SCREEN_STATE,
    DL_PACKET_LOSS_THROUGHPUT,
    NETWORK_QUALITY,
    CONDITION_NOT_SET;

    /**
     * Numbers 3 to 8 and 10 map to the named cases and 0 maps to CONDITION_NOT_SET; any other
     * number, such as 1, 2 or 9, yields null, which callers must handle.
     */
    public static ConditionCase forNumber(final int value) {
        return switch (value) {
            case 3 -> RSSI;
            case 4 -> DOWNSTREAM_BANDWIDTH;
            case 5 -> DATA_PLANE;
            case 6 -> DL_TCP_NON_SEQ;
            case 7 -> SCREEN_STATE;
            case 8 -> DL_PACKET_LOSS_THROUGHPUT;
            case 10 -> NETWORK_QUALITY;
            case 0 -> CONDITION_NOT_SET;
            default -> null;
        };
    }
}
