/*
 * Lists the event kinds and converts stored numbers into them.
 */
package unnamed;

public enum EventType {
    PACKETS_START_FLOWING,
    TUNNEL_IDLE,
    TCP_NON_SEQ,
    ENDPOINT_RTT,
    REKEY_NEEDED,
    MISSING_PACKETS_EVENT,
    EVENT_NOT_SET;

    public static EventType forNumber(int number) {
        // The numbers are not ordinals. 0 maps to EVENT_NOT_SET, which is declared last, while 1
        // to 6 follow declaration order. So forNumber(3) gives TCP_NON_SEQ, whose ordinal is 2.
        switch (number) {
            case 0: {
                return EventType.EVENT_NOT_SET;
            }
            case 1: {
                return EventType.PACKETS_START_FLOWING;
            }
            case 2: {
                return EventType.TUNNEL_IDLE;
            }
            case 3: {
                return EventType.TCP_NON_SEQ;
            }
            case 4: {
                return EventType.ENDPOINT_RTT;
            }
            case 5: {
                return EventType.REKEY_NEEDED;
            }
            case 6: {
                return EventType.MISSING_PACKETS_EVENT;
            }
        }
        // Any other number, such as 7 or -1, gives null.
        return null;
    }
}
