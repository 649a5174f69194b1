package unnamed;

public final class ConfigHolder5 implements ValueSupplier {
    public static final ConfigHolder5 INSTANCE = new ConfigHolder5();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new dcr(null));

    @Override
    public final dcr get() {
        return (dcr) ((CachedSupplier) this.provider).value;
    }
}
