/*
 * Holds a static argument check. The caller builds the message string before the call, even when
 * the check passes.
 */
package unnamed;

/** Argument checks of the probe and provisioning code. */
public final class ProbeTools {
    private ProbeTools() {
    }

    /** Throws IllegalArgumentException with the message when the expression is false. */
    public static void check(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
