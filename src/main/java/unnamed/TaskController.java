/*
 * A task callback that, when run with its start flag set, starts the shared TaskState. Starting
 * installs a TaskLogSink tied to this controller as the state's logger and, on the first start
 * only, submits a CacheLoadTask to the state's executor asynchronously.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskController implements TaskCallback {
    private TaskState taskState;
    private boolean shouldStart;
    public DataPlaneSignals worker;
    public ListeningScheduledExecutorService scheduler;
    public Holder executor;
    public ResultListener resultListener;
    public ObjectFactory config;

    public TaskController() {
    }

    /**
     * The start flag is false when the record is absent; the worker dispatcher is made by the
     * factory from the executor, the holder and the shared scheduler source.
     */
    public TaskController(MetricDispatcherFactory factory, TaskState taskState, ListeningScheduledExecutorService scheduler, Holder suppLoggedHolder, ResultListener resultListener, ObjectFactory config,
                   ConfigSource sharedSchedExecSource, Executor executor, ConfigRecord startFlag) {
        this();
        new AtomicReference<>(NoOpHolder.INSTANCE);
        new ConcurrentHashMap<>();
        this.taskState = taskState;
        this.config = config;
        this.worker = factory.createDispatcher(executor, suppLoggedHolder, sharedSchedExecSource);

        this.scheduler = scheduler;
        this.executor = suppLoggedHolder;
        this.resultListener = resultListener;
        this.shouldStart = (Boolean)startFlag.or(Boolean.FALSE);
    }

    public final void startTask() {
        TaskLogSink logSink = new TaskLogSink(this);
        TaskState state = this.taskState;
        state.logger = logSink;
        // getAndSet lets only one caller submit the load, even across threads, though the logger
        // is replaced on every call.
        if(!state.started.getAndSet(true)) {
            FlashTransitions.submitAsync(new CacheLoadTask(state, 3), state.executor);
        }
    }

    @Override
    public final void run() {
        if(this.shouldStart) {
            this.startTask();
        }

    }

}
