/*
 * Stamps the first activity creation and the first resume of the process into a shared
 * StartupTiming, treating zero in each timestamp field as "not yet recorded" and marking each
 * measurement as taken. It must be registered with the same Application it was built with, because
 * that is the one it unregisters from after the first resume.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Records in the start-up timing when the first activity of the process was created and when it
 * first resumed, then unregisters itself from the application.
 */
public final class FirstActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final StartupTiming timing;
    private final Application application;

    public FirstActivityCallbacks(StartupTiming timing, Application application) {
        this.timing = timing;
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Zero means unset, so any later creation before the first resume leaves the first
        // timestamp in place.
        if (timing.firstActivityCreatedAt == 0L) {
            timing.firstActivityCreatedAt = SystemClock.elapsedRealtime();
            timing.measurements.firstActivityCreatedRecorded = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The unregister below runs even when the timestamp was already set, so the callbacks are
        // always removed at the first resume.
        if (timing.firstActivityResumedAt == 0L) {
            timing.firstActivityResumedAt = SystemClock.elapsedRealtime();
            timing.measurements.firstActivityResumedRecorded = true;
        }
        // Only the first activity is timed.
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
