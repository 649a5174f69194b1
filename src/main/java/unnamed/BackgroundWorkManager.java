/*
 * Keeps work requests as WorkSpec rows in the store and moves each row through its states:
 * enqueued, running, then succeeded, failed or cancelled, or enqueued again for a retry or the
 * next period. Enqueue and cancel calls change rows under the manager's lock and then call
 * scheduleProcessing. On the task thread, scheduleProcessing claims the due rows and hands each
 * one to the four worker threads. When a run ends, finish writes the result back and schedules
 * again, and scheduleWakeup sets the next pass. The runs list records every finished run and also
 * serves as the monitor for the background-run count that setAutoRun waits on. A row is marked
 * running under the lock before it runs, which is what keeps it from being run twice.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The in-process work manager: keeps enqueued one-time and periodic work in its {@link
 * WorkDatabase}, honours unique names with their KEEP/REPLACE policies, runs due work through the
 * worker factory of the application's {@link WorkConfiguration} on background threads, and
 * records each run and its result.
 *
 * <p>Due work starts by itself (unless {@link #setAutoRun} turned that off); a launcher or test
 * can also run it at once with {@link #runDueWork} or {@link #runEnqueuedWork}.
 */
public final class BackgroundWorkManager {
  private static final String TAG = "WorkManager";
  /** Retried work waits its back-off delay doubled per attempt, at most this long. */
  private static final long MAX_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(5);

  /**
   * The one current manager, read and replaced only while the class lock is held, by getInstance
   * and setAutoRun.
   */
  private static BackgroundWorkManager instance;
  /** The application contexts whose managers a newer application's manager replaced. */
  private static final Map<Context, Boolean> retiredContexts = new WeakHashMap<>();
  /**
   * Shared by every manager, not kept per instance; volatile because setAutoRun writes it from any
   * thread while the task thread reads it.
   */
  private static volatile boolean autoRun = true;

  public final Context context;
  public final WorkConfiguration configuration;
  public final WorkDatabase workDatabase;
  public final TaskExecutor taskExecutor;
  /**
   * The DAO of workDatabase; every read and change of it happens inside synchronized(this).
   */
  private final WorkSpecStore store;
  /**
   * Runs claimed work in the background; its daemon threads do not keep the process alive.
   */
  private final ExecutorService workerExecutor;
  /**
   * Finished runs in the order they ended; also the monitor that guards backgroundRuns and its
   * wait and notify.
   */
  private final List<Run> runs = new ArrayList<>();
  /** Runs started on the worker threads and not yet ended (guarded by {@link #runs}). */
  private int backgroundRuns;
  /**
   * The pending pass for the next delayed work; only one is kept, and the old one is cancelled
   * before a new one is set.
   */
  private ScheduledFuture<?> wakeup;

  /** One finished run of a work request. */
  public static final class Run {
    public final String workSpecId;
    public final String uniqueName;
    public final String workerClassName;
    public final WorkerParams input;
    public final int attempt;
    public final Scheduler result;
    public final long startTime;
    public final long endTime;

    Run(WorkSpec spec, Scheduler result, long startTime, long endTime) {
      this.workSpecId = spec.id;
      this.uniqueName = spec.uniqueName;
      this.workerClassName = spec.workerClassName;
      this.input = spec.input;
      this.attempt = spec.runAttemptCount;
      this.result = result;
      this.startTime = startTime;
      this.endTime = endTime;
    }

    @Override
    public String toString() {
      return "Run{" + (uniqueName != null ? uniqueName : workSpecId) + ", " + workerClassName
          + ", input=" + input.values + ", attempt=" + attempt + ", result=" + result + "}";
    }
  }

  private BackgroundWorkManager(Context context, WorkConfiguration configuration) {
    this.context = context;
    this.configuration = configuration;
    this.workDatabase = new WorkDatabase(context);
    this.store = workDatabase.workSpecDao();
    this.taskExecutor = new TaskExecutor();
    // Numbers the threads 1, 2, 3, … in the order they are made, for their names.
    AtomicInteger threads = new AtomicInteger();
    // At most four workers run at once; further claimed work waits in the pool's queue.
    this.workerExecutor =
        Executors.newFixedThreadPool(
            4,
            runnable -> {
              Thread thread = new Thread(runnable, "WorkManager-worker-" + threads.incrementAndGet());
              thread.setDaemon(true);
              return thread;
            });
  }

  /**
   * The manager of the application of this context, made on first use with the configuration the
   * application gives when it is a {@link WorkConfigurationProvider}.
   */
  public static synchronized BackgroundWorkManager getInstance(Context context) {
    // When getApplicationContext gives null, the given context itself keys the manager.
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = context;
    }
    // Like WorkManager's, the manager is one per process; only a newer application object (a
    // fresh one per Robolectric test) replaces it, while code still holding an older one's
    // context gets the current manager.
    if (instance == null || (instance.context != appContext && !retiredContexts.containsKey(appContext))) {
      if (instance != null) {
        retiredContexts.put(instance.context, Boolean.TRUE);
        // The old manager's pools are shut down, so its later scheduleProcessing calls are
        // rejected and caught.
        instance.shutDown();
      }
      WorkConfiguration configuration =
          appContext instanceof WorkConfigurationProvider
              ? ((WorkConfigurationProvider) appContext).getWorkManagerConfiguration()
              : WorkConfiguration.DEFAULT;
      instance = new BackgroundWorkManager(appContext, configuration);
      // Starts any work already in the database that is due, if auto-run is on.
      instance.scheduleProcessing();
    }
    return instance;
  }

  /**
   * Whether due work starts by itself on the background threads (on by default). Turning it off
   * waits (at most a minute) for the work already started in the background to end, so that from
   * then on work runs only through {@link #runDueWork} and {@link #runEnqueuedWork}.
   */
  public static void setAutoRun(boolean enabled) {
    // Set first, so that a pass already on the task thread sees the new value in scheduleWakeup.
    autoRun = enabled;
    BackgroundWorkManager manager;
    // Only the lookup holds the class lock, so the wait of up to a minute below does not block
    // getInstance.
    synchronized (BackgroundWorkManager.class) {
      manager = instance;
    }
    if (manager != null) {
      if (enabled) {
        manager.scheduleProcessing();
      } else {
        manager.awaitBackgroundRuns(TimeUnit.MINUTES.toMillis(1));
      }
    }
  }

  /** Waits for the bookkeeping task thread to be idle and then for the background runs to end. */
  private void awaitBackgroundRuns(long timeoutMillis) {
    long deadline = System.currentTimeMillis() + timeoutMillis;
    try {
      // Waits, within the whole timeout, for an empty task to run on the scheduler; a timeout or
      // other failure lands in the general catch and is logged.
      taskExecutor.scheduler.submit(() -> {}).get(timeoutMillis, TimeUnit.MILLISECONDS);
      synchronized (runs) {
        // Loops because wait can return early or spuriously; each wait is at least 1 ms, because
        // wait(0) would wait with no limit.
        while (backgroundRuns > 0 && System.currentTimeMillis() < deadline) {
          runs.wait(Math.max(1, deadline - System.currentTimeMillis()));
        }
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag so that callers can still see it.
      Thread.currentThread().interrupt();
    } catch (Exception e) {
      Log.w(TAG, "Background work did not end in time", e);
    }
  }

  /**
   * Runs, on the calling thread, the work of this context's application that is due now and whose
   * constraints are met, then the work that this made due; returns the runs.
   */
  public static List<Run> runDueWork(Context context) {
    BackgroundWorkManager manager = getInstance(context);
    List<Run> done = new ArrayList<>();
    // A bound on the rounds keeps work that keeps enqueueing itself from looping forever.
    for (int round = 0; round < 100; round++) {
      // false claims only work whose nextRunTime has passed; work that a round re-enqueued with no
      // delay is claimed in the next round.
      List<WorkSpec> due = manager.claimDueWork(false);
      if (due.isEmpty()) {
        break;
      }
      for (WorkSpec spec : due) {
        // Runs one after another on the calling thread, so runs started here never overlap each
        // other.
        done.add(manager.runClaimed(spec));
      }
    }
    return done;
  }

  /**
   * Like {@link #runDueWork} but first runs every enqueued request once as if its delay had
   * passed.
   */
  public static List<Run> runEnqueuedWork(Context context) {
    BackgroundWorkManager manager = getInstance(context);
    List<Run> done = new ArrayList<>();
    // true claims every enqueued row whose constraints are met, whatever its nextRunTime, so each
    // of them runs once before the normal due rounds.
    for (WorkSpec spec : manager.claimDueWork(true)) {
      done.add(manager.runClaimed(spec));
    }
    done.addAll(runDueWork(context));
    return done;
  }

  /**
   * Enqueues one-time work under a unique name: with KEEP nothing happens while unfinished work
   * has that name; with REPLACE that work is cancelled first.
   */
  public Future<Void> enqueueUniqueOneTime(String uniqueName, ExistingWorkPolicy policy, TaskRequest request) {
    // KEEP means keep=true; any other policy cancels the unfinished work and replaces it.
    return enqueueUnique(uniqueName, policy == ExistingWorkPolicy.KEEP, request);
  }

  /** Enqueues periodic work under a unique name, with the same policies. */
  public Future<Void> enqueueUniquePeriodic(String uniqueName, PeriodicPolicy policy, TaskRequest request) {
    return enqueueUnique(uniqueName, policy == PeriodicPolicy.KEEP, request);
  }

  /** Enqueues work that has no unique name. */
  public Future<Void> enqueue(TaskRequest request) {
    synchronized (this) {
      store.insert(new WorkSpec(null, request, System.currentTimeMillis()));
      Log.i(TAG, "Enqueued " + request);
    }
    // Called after the lock is released; the pass itself runs on the task thread.
    scheduleProcessing();
    return CompletableFuture.completedFuture(null);
  }

  private Future<Void> enqueueUnique(String uniqueName, boolean keep, TaskRequest request) {
    synchronized (this) {
      // Finished rows with this name are ignored, so KEEP drops the request only while earlier
      // work is still enqueued or running.
      List<WorkSpec> unfinished = unfinished(store.getIdsForName(uniqueName));
      if (keep && !unfinished.isEmpty()) {
        Log.i(TAG, "Kept unfinished work '" + uniqueName + "'; dropped " + request);
        return CompletableFuture.completedFuture(null);
      }
      for (WorkSpec spec : unfinished) {
        // Running work is marked cancelled too; finish then finds it not running and leaves it
        // cancelled, without storing its result.
        store.setState(spec.id, WorkSpec.CANCELLED);
      }
      store.insert(new WorkSpec(uniqueName, request, System.currentTimeMillis()));
      Log.i(TAG, "Enqueued '" + uniqueName + "': " + request
          + (unfinished.isEmpty() ? "" : ", replacing " + unfinished.size()));
    }
    scheduleProcessing();
    return CompletableFuture.completedFuture(null);
  }

  /**
   * Runs one enqueued request now, on the calling thread, whatever its delay; returns false when
   * it is not enqueued or asks to be retried.
   */
  public boolean runWork(String workSpecId) {
    WorkSpec spec;
    synchronized (this) {
      spec = store.get(workSpecId);
      // Only an enqueued row may be claimed, so a row that is already running is never run twice.
      if (spec == null || spec.state != WorkSpec.ENQUEUED) {
        return false;
      }
      // Both the returned object and the stored row are marked running.
      spec.state = WorkSpec.RUNNING;
      store.setState(spec.id, WorkSpec.RUNNING);
    }
    // A failure still gives true; only a retry result gives false.
    return runClaimed(spec).result != Scheduler.retry();
  }

  /** Cancels the unfinished work enqueued under a unique name. */
  public Future<Void> cancelUniqueWork(String uniqueName) {
    synchronized (this) {
      int count = cancel(store.getIdsForName(uniqueName));
      Log.i(TAG, "Cancelled " + count + " work of name '" + uniqueName + "'");
    }
    return CompletableFuture.completedFuture(null);
  }

  /** Cancels the unfinished work that has a tag (every request has its worker class name as a tag). */
  public Future<Void> cancelAllWorkByTag(String tag) {
    synchronized (this) {
      int count = cancel(store.getIdsForTag(tag));
      Log.i(TAG, "Cancelled " + count + " work with tag '" + tag + "'");
    }
    return CompletableFuture.completedFuture(null);
  }

  /** Cancels one request by its id. */
  public Future<Void> cancelWorkById(String workSpecId) {
    synchronized (this) {
      cancel(Collections.singletonList(workSpecId));
    }
    return CompletableFuture.completedFuture(null);
  }

  /** Cancels all unfinished work. */
  public Future<Void> cancelAllWork() {
    synchronized (this) {
      int count = 0;
      // Checked one by one, so finished rows keep their final state.
      for (WorkSpec spec : store.getAll()) {
        if (!spec.isFinished()) {
          store.setState(spec.id, WorkSpec.CANCELLED);
          count++;
        }
      }
      Log.i(TAG, "Cancelled all work (" + count + ")");
    }
    return CompletableFuture.completedFuture(null);
  }

  /** Everything enqueued so far, finished or not, oldest first. */
  public synchronized List<WorkSpec> getWorkSpecs() {
    return store.getAll();
  }

  /** The work enqueued under a unique name, finished or not. */
  public synchronized List<WorkSpec> getWorkSpecs(String uniqueName) {
    List<WorkSpec> specs = new ArrayList<>();
    for (String id : store.getIdsForName(uniqueName)) {
      WorkSpec spec = store.get(id);
      if (spec != null) {
        specs.add(spec);
      }
    }
    return specs;
  }

  /** The runs done so far, in order. */
  public List<Run> getRuns() {
    synchronized (runs) {
      // Returns a copy, so callers can iterate over it while runs keep being added.
      return new ArrayList<>(runs);
    }
  }

  /** Called when a constraint (battery, storage, network) may have changed. */
  public void onConstraintsChanged() {
    scheduleProcessing();
  }

  /**
   * Returns how many rows changed; ids missing from the store or already finished are skipped and
   * not counted.
   */
  private int cancel(List<String> ids) {
    int count = 0;
    for (WorkSpec spec : unfinished(ids)) {
      store.setState(spec.id, WorkSpec.CANCELLED);
      count++;
    }
    return count;
  }

  private List<WorkSpec> unfinished(List<String> ids) {
    List<WorkSpec> specs = new ArrayList<>();
    for (String id : ids) {
      WorkSpec spec = store.get(id);
      if (spec != null && !spec.isFinished()) {
        specs.add(spec);
      }
    }
    return specs;
  }

  /** Marks as running, and returns, the enqueued work that is due and whose constraints are met. */
  private synchronized List<WorkSpec> claimDueWork(boolean ignoreDelays) {
    long now = System.currentTimeMillis();
    List<WorkSpec> due = new ArrayList<>();
    for (WorkSpec spec : store.getEnqueued()) {
      // Constraints are checked only when work is claimed; a row whose constraints fail stays
      // enqueued for a later pass.
      if ((ignoreDelays || spec.nextRunTime <= now) && spec.constraints.areMet(context)) {
        // Marked running under the lock, so that a parallel pass or runWork cannot take the same
        // row.
        spec.state = WorkSpec.RUNNING;
        store.setState(spec.id, WorkSpec.RUNNING);
        due.add(spec);
      }
    }
    return due;
  }

  /** Runs claimed work through the worker factory and records how it went. */
  private Run runClaimed(WorkSpec spec) {
    long start = System.currentTimeMillis();
    Scheduler result;
    try {
      // The spec id must be a UUID string; otherwise UUID.fromString throws, and that counts as a
      // failure below.
      WorkerParameters parameters =
          new WorkerParameters(UUID.fromString(spec.id), spec.input, spec.tags, spec.runAttemptCount);
      Worker worker = createWorker(spec.workerClassName, parameters);
      result = worker.doWork();
      if (result == null) {
        Log.w(TAG, spec.workerClassName + " returned no result; counted as failure");
        result = Scheduler.failure();
      }
    } catch (Throwable t) {
      Log.e(TAG, "Work " + spec.id + " (" + spec.workerClassName + ") threw", t);
      result = Scheduler.failure();
    }
    Run run = new Run(spec, result, start, System.currentTimeMillis());
    // The result is stored before the Run is added, so by the time a Run can be seen, its row
    // already holds the result.
    finish(spec.id, result);
    synchronized (runs) {
      runs.add(run);
    }
    Log.i(TAG, "Ran " + run);
    return run;
  }

  private Worker createWorker(String workerClassName, WorkerParameters parameters) throws Exception {
    // The configured factory is asked first; a null factory or a null answer from it falls back to
    // reflection.
    WorkerFactory factory = configuration.workerFactory;
    Worker worker = factory == null ? null : factory.createWorker(context, workerClassName, parameters);
    if (worker != null) {
      return worker;
    }
    // The default factory makes the worker class with its (Context, WorkerParameters) constructor.
    Constructor<? extends Worker> constructor =
        Class.forName(workerClassName).asSubclass(Worker.class)
            .getDeclaredConstructor(Context.class, WorkerParameters.class);
    // Lets a non-public constructor be used too.
    constructor.setAccessible(true);
    return constructor.newInstance(context, parameters);
  }

  /** Stores the result: one-time work ends, periodic work waits for its next period, retries back off. */
  private void finish(String id, Scheduler result) {
    synchronized (this) {
      WorkSpec spec = store.get(id);
      // Work cancelled while it ran stays cancelled.
      if (spec != null && spec.state == WorkSpec.RUNNING) {
        long now = System.currentTimeMillis();
        spec.lastResult = result.toString();
        if (result == Scheduler.retry()) {
          spec.runAttemptCount++;
          // Example: with a 30 s delay, the first retry (count 1) shifts by 0 and waits 30 s, and
          // the third waits 120 s. The shift is capped at 30; Math.max turns a negative product
          // into 0, and the total is capped at five hours.
          long backoff = spec.backoffDelayMillis << Math.min(spec.runAttemptCount - 1, 30);
          spec.nextRunTime = now + Math.min(Math.max(backoff, 0L), MAX_BACKOFF_MILLIS);
          spec.state = WorkSpec.ENQUEUED;
        } else if (spec.periodic) {
          // A finished period resets the attempt count, so a later retry starts again from the
          // base delay.
          spec.runAttemptCount = 0;
          spec.lastRunTime = now;
          // The next period counts from the moment this run ended, not from the planned time.
          spec.nextRunTime = now + spec.intervalMillis;
          spec.state = WorkSpec.ENQUEUED;
        } else {
          // Any result that is neither success nor retry ends the work as FAILED.
          spec.state = result == Scheduler.success() ? WorkSpec.SUCCEEDED : WorkSpec.FAILED;
        }
        store.update(spec);
      }
    }
    // Runs outside the lock, so that work this result made due, such as a retry with no delay, is
    // picked up.
    scheduleProcessing();
  }

  /** When auto-run is on, starts the due work now and sets a wake-up for the next delayed work. */
  private void scheduleProcessing() {
    // With auto-run off, nothing is claimed in the background; work runs only through runDueWork,
    // runEnqueuedWork and runWork.
    if (!autoRun) {
      return;
    }
    try {
      taskExecutor.executor.execute(
          () -> {
            // Each claimed row is counted in backgroundRuns before it is handed off, so
            // awaitBackgroundRuns cannot see zero while a run is still waiting to start.
            for (WorkSpec spec : claimDueWork(false)) {
              synchronized (runs) {
                backgroundRuns++;
              }
              workerExecutor.execute(
                  () -> {
                    try {
                      runClaimed(spec);
                    } finally {
                      // The finally block keeps the count right even when runClaimed throws, and
                      // it wakes awaitBackgroundRuns.
                      synchronized (runs) {
                        backgroundRuns--;
                        runs.notifyAll();
                      }
                    }
                  });
            }
            // Set after claiming, so the wake-up is worked out from the rows that are still
            // enqueued.
            scheduleWakeup();
          });
    } catch (RejectedExecutionException e) {
      // This manager was replaced by the one of a newer application object.
    }
  }

  private synchronized void scheduleWakeup() {
    if (wakeup != null) {
      // false: a pass that has already begun is not interrupted.
      wakeup.cancel(false);
      wakeup = null;
    }
    List<WorkSpec> enqueued = store.getEnqueued();
    // With nothing enqueued, no wake-up is set; the next enqueue or finish calls
    // scheduleProcessing, which sets one again.
    if (!autoRun || enqueued.isEmpty()) {
      return;
    }
    long now = System.currentTimeMillis();
    // Work waiting only for its constraints is looked at again each minute.
    long delay = TimeUnit.MINUTES.toMillis(1);
    // Example: rows due in 20 s and in 3 min give a 20 s wake-up; rows that are already due but
    // held back by their constraints leave it at one minute.
    for (WorkSpec spec : enqueued) {
      if (spec.nextRunTime > now) {
        delay = Math.min(delay, spec.nextRunTime - now);
      }
    }
    wakeup = taskExecutor.scheduler.schedule(this::scheduleProcessing, delay, TimeUnit.MILLISECONDS);
  }

  private void shutDown() {
    // Interrupts the running tasks of both pools, rejects later ones and closes this manager's
    // database; called only when a newer application's manager replaces this one.
    taskExecutor.scheduler.shutdownNow();
    workerExecutor.shutdownNow();
    workDatabase.close();
  }
}
