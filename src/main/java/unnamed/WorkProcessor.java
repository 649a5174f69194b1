/*
 * Starts stored work by id and keeps one WorkerRunner per running id. The lock guards the runner
 * map and the callback list. start checks for and registers a runner under the lock, then hands
 * the run to the work manager's task executor outside it. After runWork returns, the runner's
 * result future is set and MultiTaskRunnable does the cleanup, so the runner stays registered
 * until that step runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs stored requests by id on the work manager, one runner per id at a time, and tells its
 * execution callbacks when each run has ended.
 */
public final class WorkProcessor {
  public static final String TAG = "Processor";

  public final Object lock = new Object();
  public final List<ExecutionCallback> executionCallbacks = new ArrayList<>();
  private final Map<String, WorkerRunner> runners = new HashMap<>();
  private final BackgroundWorkManager workManager;

  public WorkProcessor(BackgroundWorkManager workManager) {
    this.workManager = workManager;
  }

  public void addExecutionCallback(ExecutionCallback callback) {
    synchronized (lock) {
      executionCallbacks.add(callback);
    }
  }

  public WorkerRunner getRunner(String workSpecId) {
    synchronized (lock) {
      return runners.get(workSpecId);
    }
  }

  public void removeRunner(String workSpecId) {
    synchronized (lock) {
      runners.remove(workSpecId);
    }
  }

  /** Starts the request with this id unless it is unknown or already running here. */
  public boolean start(WorkId workId) {
    WorkerRunner runner;
    synchronized (lock) {
      // A second start for an id that is already running returns false here, so one id never has
      // two runners.
      if (runners.containsKey(workId.workSpecId)) {
        return false;
      }
      // The stored spec is read inside the lock, so an unknown id returns false without
      // registering anything.
      WorkSpec spec = workManager.workDatabase.workSpecDao().get(workId.workSpecId);
      if (spec == null) {
        return false;
      }
      runner = new WorkerRunner(workId, spec);
      runners.put(workId.workSpecId, runner);
    }
    workManager.taskExecutor.executor.execute(
        () -> {
          boolean done = workManager.runWork(workId.workSpecId);
          runner.resultFuture.set(!done);
          // Task 3 removes the runner and tells the callbacks.
          new MultiTaskRunnable(runner, this, runner.resultFuture, 3, (byte[]) null).run();
        });
    // True means the run was queued, not that it finished or succeeded.
    return true;
  }
}
