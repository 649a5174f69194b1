/*
 * Handles the broadcast that the device's signed-in accounts changed, but only once
 * VnmManagerHolder reports its instance ready. Only the system user acts on it. If account
 * verification is on and the account stored in GcsPrefs.gcsAccount is no longer on the device, the
 * stored account is cleared; otherwise RpcHelpers.reportUpdate is called. Other users only log a
 * severe message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class AccountsChangedReceiver
        extends AsyncBroadcastReceiver {
    private final static FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/receiver/AccountsChangedReceiver");

    @Override
    public final void handleReceive(Context context, Intent intent) {
        // Both checks must pass. Any other action, or a broadcast that arrives before the instance
        // is ready, is dropped without a log.
        if (VnmManagerHolder.isInstanceReady() && "android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(intent.getAction())) {
            if (SystemUserUtil.isCallerSystemUser(context)) {
                // The account is cleared only when the flag is true and hasAccount rejects the
                // stored name. With the flag off, an update is reported even if the stored account
                // is gone.
                if (((Boolean) ConnectivityFlags.shouldVerifyAccount.get()).booleanValue() && !AccountUtil.hasAccount(context, (String) GcsPrefs.gcsAccount.get())) {
                    AccountUtil.setAccount(context, null);
                } else {
                    RpcHelpers.reportUpdate();
                }
            } else {
                LOGGER.atSevere().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/receiver/AccountsChangedReceiver", "handleAccountsChanged", 55, "AccountsChangedReceiver.java").log("Not primary user, skip handling accounts changed broadcast");
            }
        }
    }
}
