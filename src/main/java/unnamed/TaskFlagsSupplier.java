/*
 * Singleton supplier that returns the TaskFlagsImpl held in the CachedSupplier built by
 * FlagPreconditions.ofInstance.
 */
package unnamed;

public final class TaskFlagsSupplier implements ValueSupplier {
    public static final TaskFlagsSupplier INSTANCE = new TaskFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new TaskFlagsImpl());

    @Override
    public final TaskFlags get() {
        return (TaskFlags) ((CachedSupplier) this.provider).value;
    }
}
