package unnamed;

public final class UnsafeLazyProvider implements eic {
    private static final Object UNINITIALIZED = new Object();
    private volatile eic provider;
    private volatile Object value = UNINITIALIZED;

    private UnsafeLazyProvider(eic provider2) {
        this.provider = provider2;
    }

    public static eic of(eic delegate) {
        if ((delegate instanceof UnsafeLazyProvider) || (delegate instanceof ScopedProvider)) {
            return delegate;
        }
        return new UnsafeLazyProvider(delegate);
    }

    @Override
    public final Object a() {
        Object value = this.value;
        Object uninitialized = UNINITIALIZED;
        // Unsynchronized: the value may be computed more than once under contention.
        if (value == uninitialized) {
            eic provider = this.provider;
            value = this.value;
            if (provider != null) {
                Object a = provider.a();
                this.value = a;
                this.provider = null;
                value = a;
            }
        }
        return value;
    }
}
