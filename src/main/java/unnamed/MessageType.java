package unnamed;

/** What a push message was: plain data, a message to a topic, or a notification to display. */
public enum MessageType {
    UNKNOWN,
    DATA_MESSAGE,
    TOPIC,
    DISPLAY_NOTIFICATION
}
