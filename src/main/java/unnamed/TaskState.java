/*
 * Shared state for the pause and resume tracking: constructing it registers pause and resume
 * listeners on the buffer, and those listeners store their ten-second timeout handles here.
 * Logging goes to a no-op sink until a controller installs a real one, and started lets the load
 * be submitted once.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskState {
    private static final LogSink NO_OP_LOGGER;
    public final AtomicBoolean started;
    public volatile LogSink logger;
    public final Holder dispatcher;
    public final Executor executor;
    public ScheduledFuture resumeTimeout;
    public ScheduledFuture pauseTimeout;

    public TaskState(Buffer2 buffer2, ListeningScheduledExecutorService scheduler, Executor executor, Holder dispatcher) {
        this.started = new AtomicBoolean(false);
        this.logger = NO_OP_LOGGER;
        this.dispatcher = dispatcher;
        this.executor = executor;
        buffer2.addListener(new ActivityPausedListener(this, scheduler));
        buffer2.addListener(new ActivityResumedListener(this, scheduler));
    }

    /**
     * Cancels both pending timeouts, interrupting them if they are running, and clears the
     * handles, so each listener leaves only the timeout it schedules next.
     */
    public final void cancelTimeouts() {
        if(resumeTimeout != null) {
            resumeTimeout.cancel(true);
            resumeTimeout = null;
        }

        if(pauseTimeout != null) {
            pauseTimeout.cancel(true);
            pauseTimeout = null;
        }
    }

    static {
        NO_OP_LOGGER = NoOpLogger.INSTANCE;
    }
}
