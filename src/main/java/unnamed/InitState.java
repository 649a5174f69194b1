/*
 * Answers whether setup is complete in the calling process.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the core library (gcs-lib) is set up in this process: the call comes from the process
 * the library runs in and GcsLibSetup has made the library's work item manager.
 */
public final class InitState {
    private InitState() {
    }

    public static boolean isReady(Context context) {
        // The process check comes first and short-circuits, so the loader is asked only from the
        // right process.
        return ProcessUtil.isCurrentProcess(context) && ApiLoader.getIfInitialized().isPresent();
    }
}
