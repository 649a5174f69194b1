package unnamed;

/** The platform of the client that received a push message. */
public enum MessageSource {
    UNKNOWN_OS,
    ANDROID
}
