/*
 * Broadcast receiver that does no work in onReceive and ignores the intent's contents; every
 * delivery only schedules HandleAccountsChangedWorkItem with the receiving context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's receiver of account changes: schedules their handling, which turns Bridge off once no
 * account is left. The core library registers its own {@link AccountsChangedReceiver}.
 */
public final class GcsAccountsChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        HandleAccountsChangedWorkItem.schedule(context);
    }
}
