/*
 * Observers receive each StateEvent through one callback with no return value.
 */
package unnamed;

/** Told of each state change. */
public interface StateObserver {
    void onState(StateEvent event);
}
