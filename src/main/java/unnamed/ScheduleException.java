package unnamed;

/** Thrown when a task cannot be scheduled on a session's timer. */
public final class ScheduleException extends RuntimeException {
  public ScheduleException(String message) {
    super(message);
  }
}
