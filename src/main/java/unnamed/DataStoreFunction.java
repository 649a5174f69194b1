/*
 * Runs one step of a data store chain, chosen by a kind fixed at construction. The type that
 * target must have depends on that kind: an AsyncFunction for 10 and a DataStore for 11 and 12. An
 * unknown kind fails only when apply is called, not when the object is built.
 */
package unnamed;

/**
 * The steps of a {@link DataStore}, chosen by kind: 10 runs the caller's update function on the
 * current value; 11 is the store's first init step, which passes the value on once the store's init
 * future has completed; 12 reads the stored value (after the store is initialized).
 */
public final class DataStoreFunction implements AsyncFunction {
    private final int kind;
    public final Object target;

    public DataStoreFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ListenableFuture apply(Object input) throws Exception {
        switch (kind) {
            case 10:
                return ((AsyncFunction) target).apply(input);
            case 11:
                // Waits for the init future, ignores its value and passes the input on unchanged;
                // the direct executor runs the step on the thread that completes the init future.
                return FutureTransforms.transformAsync(((DataStore) target).getInitFuture(),
                        ignored -> FlashTransitions.immediateFuture(input), DirectExecutor.INSTANCE);
            case 12:
                // The step's input is ignored; the value comes fresh from the store's provider.
                return ((DataStore) target).provider.read();
            default:
                throw new IllegalStateException("Unknown data store step: " + kind);
        }
    }
}
