package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The VNM controller: a state machine that runs on its own single thread ("VnmThread"). It starts
 * uninitialized; the transition into {@link #initialState} initializes it, after which the
 * callbacks waiting for initialization are told, each once, on the VNM thread.
 */
public final class VnmHandler {
    public final Context context;
    public final ConfigHolder dataStore;
    private final ScheduledExecutorService executor;
    /** The state the controller is moved into once the manager is published. */
    public final VnmWorkerState initialState = VnmWorkerState.INITIALIZED;
    private volatile VnmWorkerState state = VnmWorkerState.UNINITIALIZED;
    /** Read and written on the VNM thread only. */
    private final List<VnmCallback> pendingCallbacks = new ArrayList<>();

    public VnmHandler(Context context, ConfigHolder dataStore, ScheduledExecutorService executor) {
        this.context = context;
        this.dataStore = dataStore;
        this.executor = executor;
    }

    /** The controller's state as reported to troubleshooting clients. */
    public VnmWorkerState getState() {
        return state;
    }

    /**
     * Moves the controller into the target state on the VNM thread; reason tells why, payload is
     * what the reason carries (may be null).
     */
    public void transition(int reason, Object payload, VnmWorkerState target) {
        executor.execute(() -> {
            VnmWorkerState previous = state;
            state = target;
            InMemoryLogs.logWithTag("VnmController", "%s -> %s (reason %d, %s)", previous, target, reason, payload);
            if (target == VnmWorkerState.INITIALIZED && previous != VnmWorkerState.INITIALIZED) {
                List<VnmCallback> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                for (VnmCallback callback : callbacks) {
                    callback.onComplete();
                }
            }
        });
    }

    /** Tells the callback once the controller is initialized, at once if it already is. */
    public void addCallback(VnmCallback callback) {
        executor.execute(() -> {
            if (state == VnmWorkerState.INITIALIZED) {
                callback.onComplete();
            } else {
                pendingCallbacks.add(callback);
            }
        });
    }
}
