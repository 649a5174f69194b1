// Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver (Google's WorkManager library): enables or disables the ConstraintProxy receivers as its broadcast says.
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackgroundWorkManager;
import unnamed.MultiTaskRunnable;

/** Switches the constraint proxy receivers on or off, on the work manager's task thread. */
public class ConstraintProxyUpdateReceiver extends BroadcastReceiver {
    public static final String TAG = "ConstrntProxyUpdtRecvr";
    public static final String ACTION = "androidx.work.impl.background.systemalarm.UpdateProxies";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unknown actions return silently here; AndroidX logs them before ignoring them.
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        PendingResult pendingResult = goAsync();
        // Task 6 reads the four KEY_*_PROXY_ENABLED extras, toggles the receivers and finishes the broadcast.
        BackgroundWorkManager.getInstance(context).taskExecutor.executor.execute(
                new MultiTaskRunnable(context, pendingResult, intent, 6, (byte[]) null));
    }
}
