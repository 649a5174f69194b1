/*
 * Abstract base holding one supplier; subclasses implement attempt, which returns a future rather
 * than blocking.
 */
package unnamed;

/**
 * An operation made in numbered attempts while attempts are left (see {@link DeferredCall}); each
 * attempt gets a fresh state from the state supplier.
 */
public abstract class RetryableOperation {
    /**
     * Set once in the constructor and never replaced.
     */
    public final ConfigSource stateSupplier;

    protected RetryableOperation(ConfigSource stateSupplier) {
        this.stateSupplier = stateSupplier;
    }

    /** Makes attempt number {@code attempt}; the future completes when the attempt is done. */
    public abstract ListenableFuture attempt(int attempt, AttemptState state);
}
