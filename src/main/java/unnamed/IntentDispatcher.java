/*
 * Maps wake lock ids to the locks held for intents, and frees a lock once its intent's work is
 * done.
 */
package unnamed;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Finishes the handling of an intent whose work ran as a task: the wake lock held for the intent,
 * named by its wake lock id extra, is released once the task completes.
 */
public final class IntentDispatcher {
    private static final String WAKE_LOCK_ID_EXTRA = "android.support.content.wakelockid";
    /**
     * Keyed by the id the intent carries; every access synchronizes on the array itself.
     */
    private static final SparseArray<PowerManager.WakeLock> heldWakeLocks = new SparseArray<>();

    private IntentDispatcher() {
    }

    /** Releases the wake lock held for the intent; an intent without one is left as it is. */
    public static void dispatch(Intent intent) {
        // A missing extra reads as 0, so 0 cannot serve as a lock id.
        int id = intent.getIntExtra(WAKE_LOCK_ID_EXTRA, 0);
        if (id == 0) {
            return;
        }
        synchronized (heldWakeLocks) {
            PowerManager.WakeLock wakeLock = heldWakeLocks.get(id);
            // An unknown or already released id is ignored, so dispatching the same intent a
            // second time does nothing.
            if (wakeLock != null) {
                wakeLock.release();
                heldWakeLocks.remove(id);
            }
        }
    }
}
