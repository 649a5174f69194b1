package unnamed;

public final class ConfigHolder5 implements col {
    public static final ConfigHolder5 INSTANCE = new ConfigHolder5();
    private final col provider = bqp.e(new dcr(null));

    @Override
    public final dcr a() {
        return (dcr) ((coo) this.provider).a_2;
    }
}
