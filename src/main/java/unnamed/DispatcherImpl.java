/*
 * Turns a LogEventBuilder into a recorded event and reports the outcome as a LogResult holding a
 * Status. The caller gets a status back, not an exception.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.clearcut.LogEventStore;

/** Hands each built event of a logging session to the device's event store. */
public final class DispatcherImpl {
  private final Context context;

  public DispatcherImpl(Context context) {
    this.context = context;
  }

  /** Builds the event and keeps it; the result is a failure status when it could not be kept. */
  public PendingResult dispatch(LogEventBuilder builder) {
    try {
      // The event is built inside the try, so a RuntimeException from the builder is reported as a
      // status as well.
      LogEvent event = builder.buildEvent();
      // The event's log source name and bytes are handed over, and a false return becomes an
      // INTERNAL_ERROR status.
      boolean kept = LogEventStore.record(context, event.context.logSourceName, event.bytes);
      return new LogResult(kept ? Status.RESULT_SUCCESS : new Status(Status.INTERNAL_ERROR));
    } catch (RuntimeException e) {
      // Logging never fails the caller.
      return new LogResult(new Status(Status.INTERNAL_ERROR, e.toString(), null));
    }
  }
}
