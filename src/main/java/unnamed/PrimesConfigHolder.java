package unnamed;

public final class PrimesConfigHolder implements col {
    public static final PrimesConfigHolder INSTANCE = new PrimesConfigHolder();
    private final col provider = bqp.e(new PrimesConfigImpl());

    @Override
    public final PrimesConfig a() {
        return (PrimesConfig) ((coo) provider).a_2;
    }
}
