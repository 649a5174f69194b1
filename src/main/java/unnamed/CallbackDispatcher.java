/*
 * Reacts to a finished Task in a way chosen by the kind given at construction, casting payload to
 * the type that kind needs. Kind 0 copies the task's outcome into a future. Kinds 1 to 3 handle a
 * registration result: kind 1 posts a ContextRunnable to the main thread after five seconds on
 * failure, kind 2 logs a warning, and kind 3 logs and updates counters. Kinds 4, 5 and any other
 * value ignore the task and dispatch an Intent, load an ApiLoader or cancel a ScheduledFuture.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.concurrent.ScheduledFuture;

public final class CallbackDispatcher implements CallbackListener {
    private final int kind;
    public final Object payload;

    public CallbackDispatcher(Object payload, int i) {
        this.kind = i;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task taskResult) {
        // A payload of the wrong type for its kind fails with ClassCastException only when that
        // case runs.
        switch (this.kind) {
            case 0:
                Task cancellableResult = taskResult;
                // Cancellation is checked before success, so a cancelled task cancels the future
                // without interrupt instead of reaching set or setException.
                if (cancellableResult.cancelled) {
                    ((AbstractFutureBase) this.payload).cancel(false);
                    return;
                } else if (taskResult.isSuccessful()) {
                    Object result = taskResult.getResult();
                    ((ValueFuture) this.payload).set(result);
                    return;
                } else {
                    Exception exception = taskResult.getException();
                    if (exception != null) {
                        ((ValueFuture) this.payload).setException(exception);
                        return;
                    }
                    // A failed task that carries no exception cannot be mapped onto the future, so
                    // this throws IllegalStateException and the future stays pending.
                    throw new IllegalStateException();
                }
            case 1:
                if (!taskResult.isSuccessful()) {
                    final Context context = (Context) this.payload;
                    LogDelegate.logError("GcsApp", "Failed to register with Phenotype");
                    // The runnable goes to the payload context's main looper with a 5000 ms delay;
                    // a successful task does nothing.
                    new Handler(context.getMainLooper()).postDelayed(new ContextRunnable(context, 11, null), 5000);
                    return;
                }
                return;
            case 2:
                int i = AutoWifiSetupTask.DEFAULT_FLAGS;
                if (!taskResult.isSuccessful()) {
                    // The payload is logged as the package that failed to register; success is
                    // silent.
                    LogDelegate.logWarning("AutoWifi", "Failed to register for package: %s", this.payload);
                    return;
                }
                return;
            case 3:
                // On failure this logs the task's exception at severe level, bumps the failure
                // counter and, if the scheduler instance is present, hands it the shared
                // registrar. Success bumps a separate counter instead.
                if (!taskResult.isSuccessful()) {
                    FluentLogger logger3 = GcsLibSetup.logger;
                    LogHelper.logWithCause(logger3.atSevere(), "Failed to register with Phenotype", "com/google/android/libraries/vpn/gcs/core/util/GcsLibSetup", "lambda$registerWithPhenotype$1", '\u00d4', "GcsLibSetup.java", taskResult.getException());
                    ClearcutTracker.getInstance((Context) this.payload).incrementCounter("GCS_LIB_PHENOTYPE_REGISTRATION_FAILED");
                    WorkItemScheduler.getInstance().ifPresent(PhenotypeRegistrar.INSTANCE);
                    return;
                }
                ClearcutTracker.getInstance((Context) this.payload).incrementCounter("GCS_LIB_PHENOTYPE_REGISTRATION_SUCCEED");
                return;
            case 4:
                IntentDispatcher.dispatch((Intent) this.payload);
                return;
            case 5:
                ((ApiLoader) this.payload).load();
                return;
            // Every kind above 5 or below 0 lands here, so its payload must be a ScheduledFuture;
            // it is cancelled without interrupting.
            default:
                ((ScheduledFuture) this.payload).cancel(false);
                return;
        }
    }
}
