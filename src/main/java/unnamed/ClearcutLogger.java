/*
 * Keeps one shared Cronet engine, built on a caller-supplied executor and handed out as a future.
 * getOrInitEngine decides whether the stored future can be reused or a new build must be
 * submitted. The submitted CronetEngineCallable runs buildCronetEngine, and a failed build leaves
 * a failed future that the next call replaces.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutionException;

import org.chromium.net.CronetEngine;

public final class ClearcutLogger {
   private static final FluentLogger logger;
   /**
    * Starts as an already finished future with a null value, so the first getOrInitEngine call
    * sees a done, empty result and submits a build.
    */
   private static ListenableFuture engineFuture;

   static {
      logger = FluentLogger.forEnclosingClass();
      engineFuture = FlashTransitions.immediateVoidFuture();
   }

   /**
    * Synchronized on the class so two callers cannot both submit a build; a build still running is
    * returned as is, so concurrent callers share one pending future.
    */
   public static final synchronized ListenableFuture getOrInitEngine(Context context, ListeningExecutorService executor) {
      ListenableFuture current = engineFuture;
      if (current.isDone()) {
         // A finished engine is reused; a cancelled, failed or empty one is built again.
         if (!current.isCancelled()) {
            try {
               if ((CronetEngine) FlashTransitions.getDoneValue(current) != null) {
                  return engineFuture;
               }
            } catch (Exception e) { // getDone rethrows the ExecutionException unchecked
               GcsBridgeTroubleshooter.setStringValue(logger.atWarning().withCause(e),
                     "CronetEngine initialization failed.",
                     "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetEngineProvider",
                     "shouldInitialize", 70, "CronetEngineProvider.kt");
            }
         }

         // Reached on cancellation, failure or a null engine; the new future replaces the stored
         // one before it is returned.
         ListenableFuture future = executor.submit(new CronetEngineCallable(context));
         engineFuture = future;
         return future;
      }

      return engineFuture;
   }

   public static final CronetEngine buildCronetEngine(Context context) {
      try {
         CronetEngine.Builder builder = new CronetEngine.Builder(context);
         builder.enableQuic(true);
         // Port 443 of the flag-supplied host and of the market host are hinted as QUIC servers,
         // so requests to them can try QUIC from the start.
         builder.addQuicHint((String) ServerFlags.hs2uri.get(), 443, 443);
         builder.addQuicHint("connectivitymarket.googleapis.com", 443, 443);
         CronetEngine engine = builder.build();
         // The metrics listener is attached only when the flag is on, and it runs on the executor
         // taken from the context's settings.
         if ((Boolean) ConnectivityFlags.shouldLogCronetNetworkMetrics.get()) {
            java.util.concurrent.Executor executor = NetworkHelper2.getSettings(context).getExecutor();
            engine.addRequestFinishedListener(new CronetMetricsLogger(context, executor));
         }

         GcsBridgeTroubleshooter.setStringValue(logger.atInfo(), "Initializing Cronet engine from GMS core.",
               "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetEngineProvider",
               "initEngineOrThrow", 109, "CronetEngineProvider.kt");
         return engine;
      } catch (UnsatisfiedLinkError e) {
         ClearcutTracker.getInstance(context).incrementCounter("CRONET_INITIALIZATION_FAILED");
         GcsBridgeTroubleshooter.setStringValue(logger.atSevere().withCause(e),
               "Unable to build Cronet from GMSCore; relying on fallback implementation.",
               "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetEngineProvider",
               "initEngineOrThrow", 119, "CronetEngineProvider.kt");
         // Both failure kinds are counted and rethrown, so the submitted future fails and the next
         // getOrInitEngine call builds the engine again.
         throw e;
      } catch (IllegalStateException e) {
         ClearcutTracker.getInstance(context).incrementCounter("CRONET_INITIALIZATION_FAILED");
         GcsBridgeTroubleshooter.setStringValue(logger.atSevere().withCause(e),
               "Unable to build Cronet from GMSCore; relying on fallback implementation.",
               "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetEngineProvider",
               "initEngineOrThrow", 128, "CronetEngineProvider.kt");
         throw e;
      }
   }
}
