package unnamed;

public final class StatusHolder implements col {
    public static final StatusHolder INSTANCE = new StatusHolder();
    private final col provider = bqp.e(new drq());

    @Override
    public final StatusController a() {
        return (StatusController) ((coo) provider).a_2;
    }
}
