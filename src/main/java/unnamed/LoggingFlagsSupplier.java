/*
 * Singleton supplier wrapping one LoggingFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class LoggingFlagsSupplier implements ValueSupplier {
    public static final LoggingFlagsSupplier INSTANCE = new LoggingFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new LoggingFlagsImpl());

    @Override
    public final LoggingFlags get() {
        return (LoggingFlags) ((CachedSupplier) this.provider).value;
    }
}
