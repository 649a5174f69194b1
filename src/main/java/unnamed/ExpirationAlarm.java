/*
 * Static helpers only; syncClock has an empty body, so calling it changes no state.
 */
package unnamed;

/** Static helpers of the tunnel code around times and alarms. */
public final class ExpirationAlarm {
    private ExpirationAlarm() {
    }

    /**
     * Called before a time is read for a measurement. The wall clock and elapsed realtime are read
     * straight from the platform, so there is nothing to bring up to date.
     */
    public static void syncClock() {
    }
}
