/*
 * An empty value object whose constructor does nothing.
 */
package unnamed;

/**
 * Options of a MainThreadRunner; none are set beyond the defaults.
 */
public final class RunnerOptions {
    public RunnerOptions() {
    }
}
