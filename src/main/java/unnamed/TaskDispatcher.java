/*
 * Runs one action on its payload, chosen by the kind code fixed at construction, so many small
 * callbacks share one Runnable class. The payload must have the type the kind expects, or the cast
 * throws ClassCastException. Any Throwable leaving the switch, checked ones included, goes out
 * through rethrow unchanged, so callers see the original exception rather than a wrapper.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.Binder;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** {@link Runnable} that performs one of several actions on a single {@link Object}, chosen by an action code. */
public final class TaskDispatcher implements Runnable {
   private final int kind;
   public final Object payload;

   public void run() {
      try {
         switch(this.kind) {
            case 0:
               // The flag is set before the payload runs, so code it calls already sees it set.
               StartupFlags.flag.set(true);
               ((Runnable)this.payload).run();
               break;
            case 1:
               // The release happens while holding the holder's lock, which orders it against
               // other code synchronized on that lock.
               synchronized(((LockedHolder)this.payload).lock) {
                  ((Releasable)((LockedHolder)this.payload).resource).release();
                  break;
               }
            case 2:
               ((LifecycleTarget)this.payload).stop();
               break;
            case 3:
               if (Build.VERSION.SDK_INT < 31) {
                  Binder.flushPendingCommands();
               }

               ((LifecycleTarget)this.payload).start();
               break;
            // This is the listener DelegatingScheduledFuture adds: once its source completes, the
            // current scheduled handle is cancelled without interrupting it.
            case 4:
               ((DelegatingScheduledFuture)this.payload).delegate.cancel(false);
               break;
            case 5:
               throw (Throwable)this.payload;
            case 6:
               ((Runner)this.payload).run();
               break;
            case 7:
               ConnectionState connectionState = (ConnectionState)this.payload;
               // connected is recomputed on each run and is true exactly when the config has an
               // endpoint.
               connectionState.connected = connectionState.config.endpoint != null;
               break;
            case 8:
               TimingUtils.onStart((TimingSession)this.payload);
               break;
            case 9:
               TimingUtils.onStop((TimingSession)this.payload);
               break;
            case 10:
               ThreadChecks.checkMainThread();
               TimingSession startSession = (TimingSession)this.payload;
               // Zero means not yet stamped, so only the first run records the time. For example,
               // a startedAt of 0 becomes the current elapsedRealtime, and a later run sees a
               // non-zero value and changes nothing; stop times follow the same rule.
               if (startSession.state.startedAt == 0L) {
                  startSession.state.startedAt = SystemClock.elapsedRealtime();
                  startSession.state.marks.started = true;
               }
               break;
            case 11:
               ThreadChecks.checkMainThread();
               TimingSession stopSession = (TimingSession)this.payload;
               if (stopSession.state.stoppedAt == 0L) {
                  stopSession.state.stoppedAt = SystemClock.elapsedRealtime();
                  stopSession.state.marks.stopped = true;
               }
               break;
            case 12:
               // The rate is sampled from the configured probability when empty traces are sent,
               // and from 0.0 otherwise. Any failure falls back to the rate for 0.0.
               Object sampler = this.payload;

               try {
                  ((SamplingTimerService)sampler).samplingRate.set(((SamplingTimerService)sampler).rateSampler.sampleRate(((SamplingTraceConfig)((SamplingTimerService)sampler).configProvider.get()).isSendEmptyTraces() ? ((SamplingTraceConfig)((SamplingTimerService)sampler).configProvider.get()).samplingProbability : 0.0F));
               } catch (Throwable t) {
                  ((SamplingTimerService)sampler).samplingRate.set(((SamplingTimerService)sampler).rateSampler.sampleRate(0.0F));
               }
               break;
            // Finishing the pending result tells the system that asynchronous broadcast handling
            // is done.
            case 13:
               ((BroadcastReceiver.PendingResult)this.payload).finish();
               break;
            // Kinds 14 to 16 (no caller makes them) use a snapshot class that the tree does not hold:
            // case 14:
            // ((SnapshotState)this.payload).notifyWriters();
            // break;
            // case 15:
            // ((SnapshotState)this.payload).apply();
            // break;
            // case 16:
            // Object owner = this.payload;
            // SnapshotState snapshot = (SnapshotState)owner;
            // // An empty key skips the request entirely.
            // if (snapshot.key.equals("")) {
            // return;
            // }

            // ClientConfig clientConfig = snapshot.config;
            // String name = snapshot.name;
            // ListenableFuture result = ClientFactory.create(clientConfig).execute(new RequestBuilder(name, 0), clientConfig.getTimeout());
            // result.addListener(new ResultCallback(owner, result, 12), snapshot.config.getTimeout());
            // break;
            case 17:
               // The cause of the failure is rethrown inside an unchecked wrapper; kind 18 posts
               // this.
               throw new RuntimeException(((ExecutionException)this.payload).getCause());
            case 18:
               try {
                  // An ExecutionException is not thrown here. It is posted through
                  // StartupUtils.post as kind 17, so it surfaces wherever that posted work runs.
                  FlashTransitions.await((Future)this.payload);
               } catch (ExecutionException e) {
                  StartupUtils.post(new TaskDispatcher(e, 17));
               }
               break;
            case 19:
               // A true value kills the current process and exits the VM; a false value does
               // nothing.
               if ((Boolean)((ConfigHolder3)this.payload).supplier.get()) {
                  Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
                  android.os.Process.killProcess(android.os.Process.myPid());
                  System.exit(0);
               }
               break;
            default:
               try {
                  // For the default kind, any Exception from the wait is swallowed and logged only
                  // when debug level (3) is loggable for the tag.
                  FlashTransitions.await((Future)this.payload);
               } catch (Exception e) {
                  if (Log.isLoggable("StorageInfoHandler", 3)) {
                     Log.d("StorageInfoHandler", "Failed to get storage info from GMS", e);
                  }
               }
         }

      } catch (Throwable thrown) {
         // rethrow never returns; its return type exists only so that this line can be written as
         // a throw statement.
         throw rethrow(thrown);
      }
   }

   public TaskDispatcher(LockedHolder holder, int kind) {
      this.kind = kind;
      this.payload = holder;
   }

   public TaskDispatcher(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /** Throws the given throwable without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so this cast checks nothing and checked throwables escape without being
      // declared or wrapped.
      throw (T) thrown;
   }
}
