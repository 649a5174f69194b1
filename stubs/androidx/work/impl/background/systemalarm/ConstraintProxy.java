// Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxy (Google's WorkManager library): receivers told of battery, storage and network changes, which make unnamed.BackgroundWorkManager look at its waiting work again.
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackgroundWorkManager;

/** Base of the receivers that are enabled while some work waits on a constraint. */
public abstract class ConstraintProxy extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // AndroidX starts SystemAlarmService with a constraints-changed intent here instead of
        // calling the work manager directly.
        BackgroundWorkManager.getInstance(context).onConstraintsChanged();
    }

    /** Battery low / okay. */
    public static class BatteryNotLowProxy extends ConstraintProxy {
    }

    /** Power connected / disconnected. */
    public static class BatteryChargingProxy extends ConstraintProxy {
    }

    /** Storage low / okay. */
    public static class StorageNotLowProxy extends ConstraintProxy {
    }

    /** Connectivity changes. */
    public static class NetworkStateProxy extends ConstraintProxy {
    }
}
