/*
 * Immutable holder of one boolean, useLegacyExecutor, set once in the constructor.
 */
package unnamed;

/**
 * How the metric executors are set up.
 */
public final class ExecutorConfig {
    public final boolean useLegacyExecutor;

    public ExecutorConfig(boolean useLegacyExecutor) {
        this.useLegacyExecutor = useLegacyExecutor;
    }
}
