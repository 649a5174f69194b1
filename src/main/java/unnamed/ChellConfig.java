/*
 * Holds no state: init does nothing and the class cannot be instantiated.
 */
package unnamed;

/**
 * The Wi-Fi Assistant configuration.
 */
public final class ChellConfig {
    private ChellConfig() {
    }

    public static void init() {
    }
}
