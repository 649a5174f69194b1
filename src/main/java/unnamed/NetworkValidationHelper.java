/*
 * Forwards a validation change for a measurement straight to NetworkUtils.notifyValidation and
 * adds no logic of its own.
 */
package unnamed;

/** Passes a network's new validation state on to the session. */
final class NetworkValidationHelper {
    private NetworkValidationHelper() {
    }

    /** Tells the session's listeners that the network is now validated or not. */
    static void applyValidation(ProbeSession session, Measurement measurement, boolean validated) {
        NetworkUtils.notifyValidation(session, measurement, validated);
    }
}
