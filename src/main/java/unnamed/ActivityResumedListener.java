/*
 * On each activity resume, logs code 4 with the activity's simple class name, cancels any pending
 * pause or resume timeout in the shared TaskState, and schedules a ResultCallback of kind 6 to run
 * ten seconds later, storing its handle as the resume timeout.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public final class ActivityResumedListener implements ActivityResumeCallback {
    public final TaskState state;
    final ListeningScheduledExecutorService scheduler;

    public ActivityResumedListener(TaskState taskState, ListeningScheduledExecutorService scheduler) {
        this.state = taskState;
        this.scheduler = scheduler;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        this.state.logger.log(4, activityName);
        this.state.cancelTimeouts();
        ResultCallback task = new ResultCallback(this, activityName, 6);
        ScheduledHandle resumeTimeout = scheduler.schedule(task, 10L, TimeUnit.SECONDS);
        this.state.resumeTimeout = resumeTimeout;
    }
}
