/*
 * Stores the application context once and passes it on to Flag.init. A second call that resolves
 * to the same application context is accepted, while a different one throws.
 */
package unnamed;

import android.content.Context;

/**
 * The context the flags of a process read through; it is set once per process.
 */
public final class FlagContext {
    private static Context context;

    private FlagContext() {
    }

    public static synchronized void setContext(Context context) {
        // Reduces the argument to its application context first, so two activities of one app
        // count as the same context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (FlagContext.context != null && FlagContext.context != appContext) {
            throw new IllegalStateException("The flag context was already set");
        }
        FlagContext.context = appContext;
        Flag.init(appContext);
    }
}
