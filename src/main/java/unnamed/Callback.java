/*
 * Both events default to doing nothing, so an implementation overrides only the one it handles.
 */
package unnamed;

/**
 * Told about a task run in the TaskPool: when it completes or when it ran out of its allowed
 * runtime. Each implementation overrides the event it cares about.
 */
public interface Callback {
    default void onComplete() {
    }

    default void onTimeout() {
    }
}
