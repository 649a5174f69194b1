package unnamed;

import android.util.Log;

/**
 * The sink a started {@link TaskController} installs: writes each activity event it receives (3
 * paused, 4 resumed) with the activity name to the log.
 */
public final class TaskLogSink implements LogSink {
  private static final String TAG = "TaskController";
  private final TaskController controller;

  public TaskLogSink(TaskController controller) {
    this.controller = controller;
  }

  @Override
  public void log(int code, String message) {
    String event = code == 4 ? "resumed" : code == 3 ? "paused" : "event " + code;
    Log.d(TAG, "Activity " + event + ": " + message + " (" + controller + ")");
  }
}
