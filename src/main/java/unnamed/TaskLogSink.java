/*
 * Turns numeric activity event codes from a controller into readable debug log lines, tagging each
 * line with the controller's string form.
 */
package unnamed;

import android.util.Log;

/**
 * The sink a started {@link TaskController} installs: writes each activity event it receives (3
 * paused, 4 resumed, 5 and 6 their 10 second timeouts) with the activity name to the log.
 */
public final class TaskLogSink implements LogSink {
  private static final String TAG = "TaskController";
  private final TaskController controller;

  public TaskLogSink(TaskController controller) {
    this.controller = controller;
  }

  @Override
  public void log(int code, String message) {
    // Codes 3 to 6 get a fixed phrase, and any other code falls through to its number, so code 7
    // logs as "event 7".
    String event = code == 4 ? "resumed" : code == 3 ? "paused"
        : code == 5 ? "still paused after 10 s" : code == 6 ? "still resumed after 10 s" : "event " + code;
    Log.d(TAG, "Activity " + event + ": " + message + " (" + controller + ")");
  }
}
