/*
 * Subclasses implement only handleEnabled, while dispatch and update are final, so every delivery
 * passes through the stored-value check before reaching the subclass.
 */
package unnamed;

/**
 * Follows one feature flag: {@link #update} calls {@link #handleEnabled} with the flag's value
 * the first time and each time the value changes; the last value is kept in the VNM state, per
 * handler class, since a handler is made anew for each update.
 */
public abstract class ConditionalStateHandler implements StateHandler {

  public abstract void handleEnabled(VcnContext state, Object enabled);

  public final void update(VcnContext state, boolean enabled) {
    // put stores the new value and returns the old one in a single step, so the value is recorded
    // even when the call is skipped.
    Boolean last = state.flagValues.put(getClass(), enabled);
    // The comparison unboxes last. For deliveries true, true, false, the handler runs for the
    // first true and for false.
    if (last != null && last == enabled) {
      return;
    }
    handleEnabled(state, enabled);
  }

  @Override
  public final void dispatch(VcnContext state, Object enabled) {
    // A value that is not a Boolean throws ClassCastException, and null throws
    // NullPointerException when unboxed.
    update(state, (Boolean) enabled);
  }
}
