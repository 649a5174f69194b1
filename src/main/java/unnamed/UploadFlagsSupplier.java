/*
 * Singleton supplier wrapping one UploadFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class UploadFlagsSupplier implements ValueSupplier {
    public static final UploadFlagsSupplier INSTANCE = new UploadFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new UploadFlagsImpl());

    @Override
    public final UploadFlags get() {
        return (UploadFlags) ((CachedSupplier) this.provider).value;
    }
}
