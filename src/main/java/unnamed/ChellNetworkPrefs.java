package unnamed;

import java.util.Collections;

/**
 * Per-network Wi-Fi Assistant state kept in the "chell" preferences; the network sets hold SSIDs.
 */
public final class ChellNetworkPrefs {
    private static final PrefStore store = new PrefStore("chell");

    public static final ConfigFlag networksAwaitingConnection =
            store.stringSetPref("networks_awaiting_connection", Collections.emptySet());
    public static final ConfigFlag networksMarkedForRemoval =
            store.stringSetPref("networks_marked_for_removal", Collections.emptySet());

    private ChellNetworkPrefs() {
    }
}
