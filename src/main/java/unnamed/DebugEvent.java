/*
 * Wraps a single payload, which only the constructor sets.
 */
package unnamed;

/** A debug log event kept to be attached to a metric. */
public final class DebugEvent {
  public final Object payload;

  public DebugEvent(Object payload) {
    this.payload = payload;
  }
}
