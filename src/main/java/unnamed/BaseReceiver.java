/*
 * Moves each broadcast's work off the main thread. onReceive prepares the process, takes a
 * PendingResult and queues handleReceive on one shared daemon thread. The result is finished
 * afterwards even if the handler throws.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A receiver of the core library: checks the process, readies the flag and preference stores and
 * runs {@link #handleReceive} off the main thread, keeping the broadcast alive until it returns.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    /**
     * One thread serves all subclasses, so broadcasts are handled one after another in submission
     * order. As a daemon it does not keep the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BaseReceiver");
        thread.setDaemon(true);
        return thread;
    });

    public BaseReceiver() {
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ProcessUtil.initialize(context);
        final PendingResult pendingResult = goAsync();
        executor.execute(() -> {
            try {
                handleReceive(context, intent);
            } finally {
                // The null check keeps a missing pending result from throwing inside the finally
                // block.
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        });
    }

    /** Runs on a background thread, one broadcast at a time. */
    protected abstract void handleReceive(Context context, Intent intent);
}
