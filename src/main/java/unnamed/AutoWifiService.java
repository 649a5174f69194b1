/*
 * Funnels all work for one WifiSuggestionManager through a single executor. submit wraps a
 * PasspointAction as a Callable and returns its future; dispatch wraps a WifiEvent as a Runnable
 * and runs it without a result. Each task first records, in a static field, the thread that runs
 * it, and checkThread compares the caller against that thread. The manager is built once in the
 * constructor from a WifiManagerArgs that holds system services, this service as task runner, a
 * ServiceComponent and a SettingsStore.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import j$.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The AutoWifi library's runner: one thread on which the Passpoint suggestion requests and the
 * Wi-Fi events are handled against its {@link WifiSuggestionManager}.
 */
public final class AutoWifiService {
  /**
   * Static and volatile, so checkThread on any thread sees the last thread that ran a task. It is
   * shared by all instances and stays null until the first task runs.
   */
  private static volatile Thread autoWifiThread;

  /** The AutoWifi thread. */
  public final Executor executor;
  public final WifiSuggestionManager manager;

  public AutoWifiService(Context context) {
    // The default constructor backs the service with a new scheduled executor named
    // AutoWifiThread, given a 30 second Duration.
    this(context, ExecutorFactory.newScheduledExecutor(Duration.ofSeconds(30L), "AutoWifiThread"),
        new ApiLoaderOptions());
  }

  /** Runs the requests on the given single-thread executor; the options are unused. */
  public AutoWifiService(Context context, ScheduledExecutorService thread, ApiLoaderOptions options) {
    // Every task first records the thread it runs on, so checkThread has something to compare
    // against only after at least one task has run.
    this.executor = runnable -> thread.execute(() -> {
      autoWifiThread = Thread.currentThread();
      runnable.run();
    });
    WifiManagerArgs args = new WifiManagerArgs();
    args.context = context;
    args.connectivityManager = context.getSystemService(ConnectivityManager.class);
    args.appOpsManager = context.getSystemService(AppOpsManager.class);
    // The manager receives this service as its task runner, and the ServiceComponent also holds
    // it.
    args.taskRunner = this;
    args.component = new ServiceComponent(context.getApplicationContext(), this);
    args.settings = new SettingsStore(context);
    this.manager = new WifiSuggestionManager(args);
  }

  /** Checks that the caller runs on the AutoWifi thread. */
  public static void checkThread() {
    Thread thread = autoWifiThread;
    // Before any task has run the check always passes; after that, for example, a call from the
    // main thread once a task has run on AutoWifiThread throws.
    if (thread != null && thread != Thread.currentThread()) {
      throw new IllegalStateException("Not on the AutoWifi thread: " + Thread.currentThread().getName());
    }
  }

  /**
   * Runs the request on the AutoWifi thread: adding suggestions (the argument is the {@link
   * ConfigHolder} of settings and {@link PasspointSuggestion}s; the result maps each suggestion
   * to its status), removing them (a {@link RemovalRequest}; the result lists the removed
   * configs), listing the configs, or resetting the library.
   */
  public ListenableFuture submit(PasspointAction action, Object arg) {
    Callable task;
    // Switching on a null action throws NullPointerException before any task is built.
    switch (action) {
      case ADD_PASSPOINT_SUGGESTIONS:
        task = new PasspointSuggestionsTask(manager, (ConfigHolder) arg);
        break;
      case REMOVE_PASSPOINT_SUGGESTIONS:
        RemovalRequest request = (RemovalRequest) arg;
        // The removeAll flag and the requested suggestions go into one SuggestionFilter, which the
        // callable applies on the AutoWifi thread.
        task = new FilterSuggestionsCallable(manager,
            new SuggestionFilter(request.removeAll, ImmutableSet.copyOf(request.suggestions)));
        break;
      case GET_PASSPOINT_CONFIGS:
        task = new PasspointConfigCallable(manager);
        break;
      // Every action not listed above resets the library through TeardownCallable.
      default:
        task = new TeardownCallable(manager);
        break;
    }
    // The callable runs through the wrapped executor, so autoWifiThread is updated before it
    // starts, and its result or failure completes the returned future.
    return FlashTransitions.submit(task, executor);
  }

  /** Handles a Wi-Fi event on the AutoWifi thread. */
  public void dispatch(WifiEvent event) {
    // For events that carry no argument; the argument passed on is null.
    dispatch(event, null);
  }

  public void dispatch(WifiEvent event, Object arg) {
    Runnable task;
    switch (event) {
      case SETUP_LIB:
        task = new AutoWifiSetupTask(manager);
        break;
      case CHANGE_WIFI_STATE_REVOKED:
        task = new AutoWifiPermissionTask(manager);
        break;
      case CHANGE_WIFI_STATE_GRANTED:
        task = new RegisterCallbackTask(manager);
        break;
      case HANDLE_NETWORK_CAPABILITIES_CHANGED:
        // Only this event and ON_WIFI_DISCONNECTED read the argument. It must be a ConfigHolder or
        // a Network respectively, or a ClassCastException is thrown on the calling thread before
        // anything is queued.
        task = new NetworkChangedTask(manager, (ConfigHolder) arg);
        break;
      case ON_WIFI_DISCONNECTED:
        task = new NetworkLostTask(manager, (Network) arg);
        break;
      default:
        // Every remaining event runs the cleanup task.
        task = new CleanupTask(manager);
        break;
    }
    // No future is returned, so a failure inside the task is not reported back to the caller.
    executor.execute(task);
  }
}
