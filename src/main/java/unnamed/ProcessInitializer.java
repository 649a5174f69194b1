/*
 * Gives startup one entry point, which passes the application unchanged to ProcessUtil.initialize.
 */
package unnamed;

import com.google.android.apps.gcs.GcsApplication;

/**
 * Initialization of the app's default process: checks that the application runs in the process
 * it expects, and gives the process-wide flag and preference stores the application context
 * before anything reads them.
 */
public final class ProcessInitializer {
    private ProcessInitializer() {
    }

    public static void init(GcsApplication application) {
        ProcessUtil.initialize(application);
    }
}
