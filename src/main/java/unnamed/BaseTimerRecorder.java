/*
 * Declares one step: turning a finished timer and its event name into a future result.
 */
package unnamed;

/** Records the end of a timer under an event name, as a metric. */
public abstract class BaseTimerRecorder {
  public BaseTimerRecorder() {}

  public abstract ListenableFuture recordEvent(TimerHandle handle, EventName event);
}
