/*
 * Runs API calls on a shared daemon thread pool and reports each result or failure through a
 * ResultTask. Feature checks happen on the caller's thread before any work is queued. Subclasses
 * can override supports to accept more features.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A client of a Play services API: runs its calls on a thread of its own. */
public abstract class ApiClient {

    /**
     * A cached pool shared by all clients; its threads are daemons, so they do not keep the
     * process alive.
     */
    private static final ExecutorService CALLS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "GmsApiCalls");
        thread.setDaemon(true);
        return thread;
    });

    protected final Context context;

    protected ApiClient(Context context) {
        // The application context is kept when one exists, so a client does not hold the given
        // context itself.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Whether the Play services in use has the feature. */
    protected boolean supports(ApiFeature feature) {
        // A feature is supported only up to version 1: version 1 passes, version 2 fails the call.
        return feature.version <= 1;
    }

    public ResultTask execute(final ApiCall call) {
        final ResultTask task = new ResultTask();
        for (ApiFeature feature : call.features) {
            if (!supports(feature)) {
                // The first unsupported feature fails the task at once; the call is never queued.
                task.setFailure(new ApiCallException(new Status(17, "Missing feature " + feature, null)));
                return task;
            }
        }
        CALLS.execute(() -> {
            try {
                task.setResult(call.executor.run(context));
            } catch (Exception e) {
                // Any exception from the call becomes an internal-error status, with the original
                // exception as the cause.
                task.setFailure(new ApiCallException(new Status(Status.INTERNAL_ERROR, e.toString(), null), e));
            }
        });
        return task;
    }
}
