package unnamed;

/**
 * Holds the shared logger and a volatile singleton slot read across threads.
 */
public final class BridgeStatusService {
    public static volatile BridgeStatusService instance;
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService");

    /** The bridge state sent to Tycho when another VPN took the VPN slot. */
    static final int BRIDGE_STATE_ANOTHER_VPN_RUNNING = 6;

    public static BridgeStatusService getInstance() {
        if (instance == null) {
            synchronized (BridgeStatusService.class) {
                if (instance == null) {
                    instance = new BridgeStatusService();
                }
            }
        }
        return instance;
    }

    /** Tells Tycho that the VPN was revoked because another VPN is running. */
    public void notifyAnotherVpnRunning(android.content.Context context) {
        android.os.Bundle data = new android.os.Bundle();
        data.putInt("bridge_state", BRIDGE_STATE_ANOTHER_VPN_RUNNING);
        new BridgeNotificationTask(context, data, 3).run();
    }
}
