package unnamed;

/** The delivery priority a push message was sent with, as reported in its delivery event. */
public enum MessagePriority {
    UNKNOWN,
    HIGH,
    NORMAL
}
