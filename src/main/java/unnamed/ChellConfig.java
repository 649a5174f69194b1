package unnamed;

/**
 * The Wi-Fi Assistant configuration.
 */
public final class ChellConfig {
    private ChellConfig() {
    }

    /** Flags load lazily on first read, so there is nothing to prepare. */
    public static void init() {
    }
}
