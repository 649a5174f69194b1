/*
 * Fixed callback instances passed to disableBridge, one for each reason code 0 to 3; running one
 * logs a message for reasons 0 and 1 and does nothing for 2 and 3.
 */
package unnamed;

public final class BridgeDisableCallback implements BridgeTaskCallback {
  public static final BridgeDisableCallback NOOP_THREE = new BridgeDisableCallback(3);
  public static final BridgeDisableCallback NOOP_TWO = new BridgeDisableCallback(2);
  public static final BridgeDisableCallback NO_ACCOUNTS = new BridgeDisableCallback(1);
  public static final BridgeDisableCallback BRIDGE_DISABLED = new BridgeDisableCallback(0);
  private final int reason;

  private BridgeDisableCallback(int reason) {
    this.reason = reason;
  }

  @Override
  public final void run() {
    switch (reason) {
      case 0:
        ChellLogger.info("Bridge disabled");
        return;
      case 1:
        ChellLogger.info("No accounts available, disabling Bridge");
        return;
      default:
        return;
    }
  }
}
