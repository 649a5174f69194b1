/*
 * A static entry point that enqueues one GcsStateWorkItem with the given context; the class cannot
 * be instantiated.
 */
package unnamed;

import android.content.Context;

/** Work started once a tunnel is up: the periodic report of the Bridge state to GCS. */
public final class TunnelJobs {
    private TunnelJobs() {}

    public static void schedule(Context context) {
        new GcsStateWorkItem().enqueue(context);
    }
}
