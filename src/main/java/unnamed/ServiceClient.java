/*
 * Wraps a Context for running calls: execute hands the stored application context to the call, and
 * hasMinVersion reads a static version code shared by every client.
 */
package unnamed;

import android.content.Context;

/** A client of the Play services APIs: runs built calls, where the Play services version allows. */
public final class ServiceClient {
    private final Context context;

    public ServiceClient(Context context) {
        // The application context is kept so the client never holds an activity or service
        // context.
        this.context = context.getApplicationContext();
    }

    /** Whether the Play services present is at least the given version. */
    public boolean hasMinVersion(int minVersion) {
        return PlayServicesVersion.versionCode >= minVersion;
    }

    /** A task already completed with no result, for calls that are skipped. */
    public static Task emptyTask() {
        CompletionSource source = new CompletionSource(null, null);
        // The result is set before the task is handed out, so callers get a task that is already
        // complete.
        source.setResult(null);
        return source.getTask();
    }

    public Task execute(RequestArgs call) {
        return call.run(context);
    }
}
