/*
 * Ignores the worker parameters, builds a fresh AppPropUpdateWorkItem on every run and returns the
 * Scheduler that its execute call gives.
 */
package unnamed;

import android.content.Context;

/**
 * The core library's work item that reports the app properties, the same report as the app's
 * periodic {@link AppPropUpdateWorkItem}.
 */
public final class ApplicationPropertiesUpdateWorkItem implements WorkItem {
    @Override
    public Scheduler run(Context context, WorkerParams params) {
        return new AppPropUpdateWorkItem().execute(context);
    }
}
