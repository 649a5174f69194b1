/*
 * On each activity pause, logs code 3 with the activity's simple class name, cancels any pending
 * pause or resume timeout in the shared TaskState, and schedules a ResultCallback of kind 5 to run
 * ten seconds later, storing its handle as the pause timeout.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public final class ActivityPausedListener implements ActivityPauseCallback {
    public final TaskState state;
    final ListeningScheduledExecutorService scheduler;

    public ActivityPausedListener(TaskState taskState, ListeningScheduledExecutorService scheduler) {
        this.state = taskState;
        this.scheduler = scheduler;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        this.state.logger.log(3, activityName);
        this.state.cancelTimeouts();
        ResultCallback task = new ResultCallback(this, activityName, 5);
        ScheduledHandle pauseTimeout = scheduler.schedule(task, 10L, TimeUnit.SECONDS);
        this.state.pauseTimeout = pauseTimeout;
    }
}
