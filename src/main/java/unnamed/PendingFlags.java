package unnamed;

/**
 * The flags of the pending intents of the Wi-Fi Assistant notifications.
 */
public final class PendingFlags {
    private PendingFlags() {
    }

    public static int getFlags() {
        return PendingIntentFlags.defaultFlags();
    }
}
