/*
 * Runs on each Gservices change broadcast, without looking at the intent's contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a Gservices change, drops cached flag values and schedules the settings re-sync.
 */
public final class GservicesChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Dropped first, so the scheduled re-sync reads values from after the change.
        Flag.invalidateAll();
        HandleGservicesChangedWorkItem.schedule(context);
    }
}
