/*
 * Holds one static callback that, when run, only writes an info log line; the class cannot be
 * instantiated.
 */
package unnamed;

/** Callbacks used when the bridge is turned off because of the account or its consent. */
public final class AccountHolder {
    /** Logs that the bridge was disabled because the VPN consent was lost. */
    public static final BridgeTaskCallback disableCallback = new BridgeTaskCallback() {
        @Override
        public void run() {
            ChellLogger.info("VPN consent lost, disabling Bridge");
        }
    };

    private AccountHolder() {
    }
}
