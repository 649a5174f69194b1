/*
 * Runs all VNM work on one executor: actions, steps, runnables and typed requests are posted and
 * then applied to a single lazily made VcnContext, typed requests going through a map from request
 * class to handler. transition changes the state and, on entering INITIALIZED from another state,
 * runs set-up and then tells the callbacks queued by addCallback. The queue and the state change
 * only inside executor tasks, so each task sees the effects of those posted before it.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The VNM controller: a state machine that runs on its own single thread ("VnmThread"). It starts
 * uninitialized; the transition into {@link #initialState} initializes it, after which the
 * callbacks waiting for initialization are told, each once, on the VNM thread.
 */
public final class VnmHandler implements Executor {
    public final Context context;
    public final ConfigHolder dataStore;
    private final ScheduledExecutorService executor;
    /** The state the controller is moved into once the manager is published. */
    public final VnmWorkerState initialState = VnmWorkerState.INITIALIZED;
    /**
     * Volatile so getState can read it from any thread; only the task posted by transition writes
     * it.
     */
    private volatile VnmWorkerState state = VnmWorkerState.UNINITIALIZED;
    /** Read and written on the VNM thread only. */
    private final List<VnmCallback> pendingCallbacks = new ArrayList<>();
    /** The state that actions and request handlers run against; made on first use. */
    private VcnContext vcnContext;
    /** The handler of each kind of request posted by its class. */
    private final Map<Class<?>, StateHandler> handlers = new ConcurrentHashMap<>();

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
        // One task does the whole transition, so the state, the enabled flag and the flush change
        // together relative to other VNM work.
        executor.execute(() -> {
            VnmWorkerState previous = state;
            state = target;
            // Set on every transition, even into the same state; any target but INITIALIZED clears
            // it.
            vcnContext().enabled = target == VnmWorkerState.INITIALIZED;
            InMemoryLogs.logWithTag("VnmController", "%s -> %s (reason %d, %s)", previous, target, reason, payload);
            // Example: UNINITIALIZED to INITIALIZED runs set-up and the flush; INITIALIZED to
            // INITIALIZED only logs; leaving and then re-entering INITIALIZED runs set-up again.
            if (target == VnmWorkerState.INITIALIZED && previous != VnmWorkerState.INITIALIZED) {
                // The controller's set-up: the subscription watch and the AutoWifi library.
                new ActionRunner(0).dispatch(vcnContext(), null);
                // The queue is emptied before any callback runs, so no later transition can tell
                // these callbacks again.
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
            // Checked inside the task, so it sees the state left by every transition posted
            // earlier; until then the callback waits for transition's flush.
            if (state == VnmWorkerState.INITIALIZED) {
                callback.onComplete();
            } else {
                pendingCallbacks.add(callback);
            }
        });
    }

    /** The VNM state; actions and handlers read and change it on the VNM thread. */
    public synchronized VcnContext vcnContext() {
        // The first caller, from any thread, builds the context, gives it its AppStatePublisher
        // and registers the two built-in request handlers; the method is synchronized so
        // concurrent first calls make only one context.
        if (vcnContext == null) {
            vcnContext = new VcnContext(context, this);
            vcnContext.apiLoader = new AppStatePublisher(vcnContext);
            register(DisableWormholeParams.class, new DisableWormholeTask());
            register(EnableBridgeArgs.class, new EnableBridgeTask());
        }
        return vcnContext;
    }

    /** Runs the runnable on the VNM thread. */
    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return executor.schedule(runnable, delay, unit);
    }

    /** Runs the action against the VNM state on the VNM thread. */
    public void submit(VpnAction action) {
        // The context is fetched inside the task, on the VNM thread when the action runs, not when
        // it is submitted.
        executor.execute(() -> action.apply(vcnContext()));
    }

    /** Moves the VNM state on by running the action against it on the VNM thread. */
    public void setAction(VpnAction action) {
        submit(action);
    }

    /**
     * Runs the status report against the VNM state once the delay has passed, leaving the
     * networks time to be re-evaluated first.
     */
    public void reportStatus(VpnAction report, j$.time.Duration delay) {
        postDelayed(report, delay);
    }

    /** Same as {@link #submit}. */
    public void perform(VpnAction action) {
        submit(action);
    }

    /** Same as {@link #submit}. */
    public void dispatch(VpnAction action) {
        submit(action);
    }

    /** Same as {@link #submit}. */
    public void execute(VpnAction action) {
        submit(action);
    }

    /** Runs the step against the VNM state on the VNM thread; same as {@link #register(VpnStep)}. */
    public void addListener(VpnStep step) {
        register(step);
    }

    /** Makes the handler take the requests of the given class (and its subclasses). */
    public void register(Class<?> requestClass, StateHandler handler) {
        handlers.put(requestClass, handler);
    }

    /**
     * Runs the request on the VNM thread: an action or a step against the state, a runnable as
     * is, any other request by the handler registered for its class.
     */
    public void post(Object request) {
        executor.execute(() -> {
            // Order matters: a request that is, say, both a VpnAction and a Runnable is applied as
            // an action, and only requests of none of the three types reach the handler map.
            if (request instanceof VpnAction) {
                ((VpnAction) request).apply(vcnContext());
            } else if (request instanceof VpnStep) {
                ((VpnStep) request).run(vcnContext());
            } else if (request instanceof Runnable) {
                ((Runnable) request).run();
            } else {
                // Fetching the context first makes sure the built-in handlers are registered, even
                // when this request is the first use of the context.
                VcnContext vnm = vcnContext();
                StateHandler handler = handlerFor(request.getClass());
                if (handler == null) {
                    InMemoryLogs.logWithTag("VnmController", "No handler for %s", request);
                } else {
                    handler.dispatch(vnm, request);
                }
            }
        });
    }

    /** Posts the request after the delay. */
    public void postDelayed(Object request, j$.time.Duration delay) {
        // The delay only decides when post is called; the request then queues behind work already
        // waiting. Durations are cut to whole milliseconds: 1500 microseconds waits 1 ms.
        executor.schedule(() -> post(request), delay.toMillis(), TimeUnit.MILLISECONDS);
    }

    private StateHandler handlerFor(Class<?> requestClass) {
        // Each level tries the class first, then its directly declared interfaces, so a subclass's
        // handler beats its parent's. Example: for B extends A implements I, the order is B, I, A,
        // then A's interfaces.
        for (Class<?> c = requestClass; c != null; c = c.getSuperclass()) {
            StateHandler handler = handlers.get(c);
            if (handler != null) {
                return handler;
            }
            for (Class<?> i : c.getInterfaces()) {
                handler = handlers.get(i);
                if (handler != null) {
                    return handler;
                }
            }
        }
        return null;
    }

    /** Tells the callback, from the VNM thread, whether the Wormhole VCN is active. */
    public void requestState(int reason, VcnActiveState state, VcnActiveCallback callback) {
        executor.execute(() -> callback.onState(vcnContext().isActive()));
    }

    /** Runs the step against the VNM state on the VNM thread. */
    public void register(VpnStep step) {
        executor.execute(() -> step.run(vcnContext()));
    }

    /** Enables Bridge as the request asks; its callback is told the outcome. */
    public void enableBridge(EnableBridgeArgs request) {
        post(request);
    }

    /**
     * Disables Bridge on the VNM thread: it is marked off, its features are turned off, the VPN
     * service stops if it runs, and then the callback is run.
     */
    public void disable(BridgeTaskCallback callback) {
        executor.execute(() -> {
            // The stored flag goes off first, then the context's Bridge features, then the service
            // is asked to stop; the callback runs only after all three.
            GcsPrefs.setBridgeEnabled(false);
            vcnContext().disableBridgeFeatures();
            AndroidContextWrapper service = AndroidContextWrapper.instance;
            if (service != null) {
                service.requestStop();
            }
            callback.run();
        });
    }

    /** Disables Wormhole with the stop code; the callback is told once it is done. */
    public void disableWormhole(BridgeCompletion callback, int code) {
        post(new DisableWormholeParams(callback, code));
    }

    /** Same as {@link #disable(BridgeTaskCallback)}, telling a completion callback when done. */
    public void disable(BridgeCompletion callback) {
        // The cast makes the method reference a BridgeTaskCallback and so selects the other
        // overload, which does the work.
        disable((BridgeTaskCallback) callback::onComplete);
    }
}
