package unnamed;

public final class DroidGuardHolder implements col {
    public static final DroidGuardHolder INSTANCE = new DroidGuardHolder();
    private final col provider = bqp.e(new DroidGuardFlagsImpl());

    public static boolean isEnabled() {
        return INSTANCE.a().isTelemetryEnabled();
    }

    @Override
    public final DroidGuardFlags a() {
        return (DroidGuardFlags) ((coo) provider).a_2;
    }
}
