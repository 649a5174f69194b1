/*
 * A PendingResult that already holds its Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** The result of sending one event: known at once, since events are kept on the device. */
public final class LogResult extends PendingResult {
  private final Status status;

  public LogResult(Status status) {
    this.status = status;
  }

  @Override
  public Status await() {
    return status;
  }

  @Override
  public void setResultCallback(ResultCallback callback) {
    // The callback runs at once, on the calling thread, inside setResultCallback.
    callback.onResult(status);
  }
}
