package unnamed;

public final class AutoWifiFlagsHolder implements col {
    public static final AutoWifiFlagsHolder INSTANCE = new AutoWifiFlagsHolder();
    private final col provider = bqp.e(new drn());

    public static boolean isAutoWifiEnabled() {
        return INSTANCE.a().isEnabled();
    }

    @Override
    public final AutoWifiFlags a() {
        return (AutoWifiFlags) ((coo) provider).a_2;
    }
}
