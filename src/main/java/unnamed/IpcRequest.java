package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/** An IPC request is described by an ID and a Bundle with arbitrary content. */
public final class IpcRequest {

    /**
     * Timeouts are posted on the main looper, so they fire there whatever thread called schedule.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final int requestId;
    private final Bundle extras;
    public final IpcCallback callback;
    public final ResultReceiver receiver;
    public final Runnable timeoutRunnable;
    public final AtomicBoolean completed;
    private final AtomicBoolean scheduled;

    /**
     * Instantiate a new IpcRequest with caller provided result handler.
     *
     * @param requestId the request identifier
     * @param extras the extras bundle
     * @param callback the callback to be triggered while the final result is available or timeout.
     */
    public IpcRequest(int requestId, Bundle extras, IpcCallback callback) {
        this.requestId = requestId;
        this.extras = extras;
        this.callback = callback;
        // The receiver and timeout runnable keep a reference back to this request, so both paths
        // share the same completed flag.
        this.receiver = new IpcResultReceiver(this);
        this.timeoutRunnable = new IpcTimeoutRunnable(this, 1);
        this.completed = new AtomicBoolean(false);
        this.scheduled = new AtomicBoolean(false);
    }

    /**
     * Broadcasts the IPC request and sets alarm in case of timeout.
     *
     * @param context will broadcast the IPC request within
     */
    public void schedule(Context context) {
        // A request is one-shot; a second call throws even when the first send failed.
        if (scheduled.getAndSet(true)) {
            throw new IllegalStateException("Cannot be scheduled again");
        }
        final IpcMessage message = new IpcMessage(requestId, extras, receiver);
        Intent intent = new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_HANDLE_INCOMING_IPC")
                .putExtra("com.google.android.libraries.vpn.gcs.core.chell.EXTRA_IPC_REQUEST", message);
        // If the broadcast was not sent, code 1 reports a timeout right away and no alarm is
        // posted.
        if (!TunnelBroadcaster.sendBroadcast(context, intent)) {
            this.receiver.send(1, null);
            return;
        }
        // The deadline is on the uptime clock, which stops during deep sleep. For example, with
        // uptime 5000 and a 3000 ms limit, the runnable fires at 8000.
        long uptime = SystemClock.uptimeMillis() + FeatureFlags.maxIpcTimeoutDurMs.get();
        // The request would be handled by either the result receiver or the timeout runnable.
        MAIN_HANDLER.postAtTime(timeoutRunnable, IpcRequest.this, uptime);

    }
}
