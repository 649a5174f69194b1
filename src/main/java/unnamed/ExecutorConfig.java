package unnamed;

/**
 * How the metric executors are set up.
 */
public final class ExecutorConfig {
    /** Whether the metric code runs on the legacy executor instead of the one it is given. */
    public final boolean useLegacyExecutor;

    public ExecutorConfig(boolean useLegacyExecutor) {
        this.useLegacyExecutor = useLegacyExecutor;
    }
}
