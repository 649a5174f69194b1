/*
 * Dispatches on caseId to one of many small, unrelated actions on a single untyped target. Each
 * case casts target to the type it expects, so a wrong id and target pairing fails with
 * ClassCastException at run time. The cases cover sunspot pref cleanup, IPC error replies, legacy
 * sunspot updates, cancelling futures and pending operations, and Firebase messaging setup. They
 * also cover queue persistence, stream state transitions and listener callbacks. Any id outside 0
 * to 19 falls to default, which calls onComplete on a ListenerHolder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

/** Runnable that performs one of several small tasks on its target, chosen by the case id. */
public final class TaskRunnable implements Runnable {
  /**
   * Fixed at construction; selects the branch taken in run.
   */
  private final int caseId;
  /**
   * Its runtime type must match what the chosen case casts it to.
   */
  public final Object target;

  @Override
  public void run()
  {
    switch(caseId)
    {
      case 0: {
        Context context = (Context)this.target;
        // Clears the stored sunspot profiles, then counts the event under
        // FAILED_TO_STORE_SUNSPOT_PROFILES.
        GcsPrefs.sunspotProfiles.clear();
        ClearcutTracker.getInstance(context).incrementCounter("FAILED_TO_STORE_SUNSPOT_PROFILES");
        break;
      }
      case 1: {
        Bundle bundle = new Bundle();
        MessageBuilder prefs = Preferences.DEFAULT_INSTANCE.createBuilder();
        // The copy runs before the field is set because the builder's instance may be immutable.
        if (!prefs.instance.isMutable()) {
          prefs.copyOnWrite();
        }
        ((Preferences)prefs.instance).verbose = true;
        bundle.putByteArray("error", ((Preferences) prefs.build()).toByteArray());
        IpcRequest ipcRequest = (IpcRequest)this.target;
        // Sends the serialized Preferences under the "error" key to the request's receiver.
        ipcRequest.receiver.send(3, bundle);
        break;
      }
      case 2: {
        Object o = this.target;
        ((VcnContext) o).pending.ifPresent((new SwitchingConsumer(o, 1)));
        break;
      }
      // finishUpdate runs in finally, so the update is finished whether the service call succeeds
      // or throws; only RuntimeException is caught and logged.
      case 3:
        try {
          Bundle bundle = new Bundle();
          bundle.putBoolean("disable_legacy_sunspot", true);
          bundle.putBoolean("sunspot_merged", true);
          bundle.putBoolean(
                  "request_untrusted_wifi",
                  Hs2Provisioner.shouldRequestUntrustedWifi(((LegacySunspotCallback) this.target).context));
          InMemoryLogs.logWithTag("LegacyPaidWifiInGcs", "Updating with params='%s'", bundle);
          LegacySunspotCallback client = (LegacySunspotCallback)this.target;
          client.service.setUntrustedWifiEnabled(bundle, client.callback);
        } catch (RuntimeException e) {
          GcsLog.logErrorWithThrowable(e, "Failed to update legacy sunspot status in GCS");
        } finally {
          LegacySunspotCallback.finishUpdate((LegacySunspotCallback) this.target);
        }

        break;
      // cancel(false) does not interrupt a task that is already running.
      case 4:

          ((Future<?>)this.target).cancel(false);

          break;
      case 5: {
        Map.Entry<EntryKey, ?> entry = (Map.Entry<EntryKey, ?>)this.target;
        GuardedTask guardedTask = (GuardedTask)entry.getKey().value;
        // The task runs only while the guarded task is still active; otherwise the entry is a
        // no-op.
        if (guardedTask.isActive()) {
          guardedTask.task.execute();
        }

        break;
      }
      case 6:
        Refresher refresher = (Refresher)this.target;
        refresher.refresh();

        break;
      case 7:
        Refresher refresher2 = (Refresher)this.target;
        refresher2.refresh();

        break;

      case 8:
        Intent intent = (Intent)this.target;
        IntentReceiver.handle(intent);

        break;
      case 9:
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
        // Sync is started only when auto-init is enabled.
        if (firebaseMessaging.isAutoInitEnabled()) {
          firebaseMessaging.startSyncIfNecessary();
        }

        break;
      case 10: {
        FirebaseMessaging firebaseMessaging2 = (FirebaseMessaging)this.target;

        Context context2 = firebaseMessaging2.getApplicationContext();
        SharedPreferences preferences = BuildInfo2.getMessagingPrefs(context2);
        // Once the proxy notification flag is set, the rest of this case is skipped.
        if (preferences.getBoolean("proxy_notification_initialized", false)) {
          break;
        }

        Executor executor = SharedExecutors.defaultExecutor;
        // Delegation defaults to true and changes only when the manifest meta-data holds the
        // delegation key; a missing package also keeps the default.
        boolean isNotificationDelegationEnabled = true;
        try {
          Context applicationContext = context2.getApplicationContext();
          PackageManager packageManager = applicationContext.getPackageManager();
          if (packageManager != null) {
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
            if (applicationInfo != null
                    && applicationInfo.metaData != null
                    && applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
              isNotificationDelegationEnabled =
                      applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
          // Keeps the default when the package is not found.
        }

        // On SDK 29 and later the check runs on the default executor; older versions go straight
        // to PingClient.completed(null).
        if (Build.VERSION.SDK_INT >= 29) {
          CompletionSource completionSource = new CompletionSource((byte[]) null, (byte[]) null);
          executor.execute(new BuildChecker(context2, isNotificationDelegationEnabled, completionSource, 0));
          break;
        }

        PingClient.completed(null);

        break;
      }

      case 11: {
          EventQueue persistedQueue = (EventQueue)this.target;
          // Holding the queue's monitor keeps the deque from changing during serialization; each
          // item is followed by the network string, e.g. items a and b with ";" give "a;b;".
          synchronized (persistedQueue.monitor) {
            SharedPreferences.Editor editor = ((SharedPreferences) persistedQueue.pageProviders).edit();
            Object key = persistedQueue.config;
            StringBuilder builder = new StringBuilder();
            for (String item : (ArrayDeque<String>) persistedQueue.monitor) {
              builder.append(item);
              builder.append((String) persistedQueue.network);
            }
            String value = builder.toString();
            // commit writes synchronously while the lock is still held, so two saves cannot
            // interleave.
            editor.putString((String) key, value).commit();
          }

          break;
      }
      case 12: {
        PendingOperation operation = (PendingOperation)this.target;
        Log.w(
                "FirebaseMessaging",
                "Service took too long to process intent: " + ((Intent) operation.payload).getAction() + " finishing.");
        operation.finish();

        break;
      }
      // Cancels the context with a TimeoutException; any throwable from cancel is logged at SEVERE
      // instead of reaching the executor.
      case 13: try {
          CallContext cctx = (CallContext)this.target;
          TimeoutException fromDeadline = new TimeoutException("context timed out");
          cctx.cancel(fromDeadline);
        } catch (Throwable t) {
          ContextLogging.logger.logp(
                  Level.SEVERE,
                  "io.grpc.Context$CancellableContext$1CancelOnExpiration",
                  "run",
                  "Cancel threw an exception, which should not happen",
                  t);
        }

        break;

      case 14: {
        StreamState clientStream = (StreamState)this.target;
        // The state check and the close happen under the stream's own lock, so they run as one
        // step for other code locking it.
        synchronized (clientStream) {
          // Closes with the pending status only when hasState(4) holds.
          if (clientStream.hasState(4)) {
            CloseStatus closedTransport = clientStream.pendingStatus;
            clientStream.closeWith(closedTransport, true);
          }
        }

        break;
      }
      case 15: {
        StreamState s = (StreamState)this.target;
        synchronized (s) {
          // The listener is notified inside the lock, right after the state moves from 1 to 2.
          if (s.hasState(1)) {
            s.setState(2);
            ((ClientStreamState) s).listener.onReady();
          }
        }

        break;
      }
      case 16:
        ((CallbackHolder)this.target).callback.onComplete();

        break;
      case 17:
        try {
          int tag = PerfTags.defaultTag;
          MessageReader reader = ((StreamTask)this.target).deframer;
          Checks.checkArgument(true, "numMessages must be > 0");
          if (!reader.isClosed()) {
            // Adds two pending deliveries and delivers only when the reader is open; any throwable
            // goes to the task's handleFailure.
            reader.pendingDeliveries += 2L;
            reader.deliver();
          }
        } catch (Throwable t) {
          ((StreamTask)this.target).handleFailure(t);
        }

        break;
      case 18: {
        ScheduledTask taskWrapper = (ScheduledTask)this.target;
        PendingOperation future = taskWrapper.pending;
        // A still-pending operation is cancelled, and current is cleared in every case.
        if (future != null && future.isPending()) {
          future.cancel();
        }

        taskWrapper.current = null;
        break;
      }
      case 19:
        ((ListenerHolder)this.target).listener.onCancelled();

        break;
      // Every id not handled above, including any above 19, lands here.
      default:
        ((ListenerHolder)this.target).listener.onComplete();
    }
  }

  public TaskRunnable(Object target, int caseId)
  {
    this.caseId = caseId;
    this.target = target;
  }

  public TaskRunnable(Object target, int caseId, byte[] marker)
  {
    this.caseId = caseId;
    this.target = target;
  }
}
