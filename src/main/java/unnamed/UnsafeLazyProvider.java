/*
 * Lazy wrapper that caches its delegate's first result without any lock. of returns
 * UnsafeLazyProvider and ScopedProvider inputs unchanged. get stores the result in a volatile
 * field and then clears the delegate, so later calls return the cached value.
 */
package unnamed;

public final class UnsafeLazyProvider implements ConfigSource {
    private static final Object UNINITIALIZED = new Object();
    private volatile ConfigSource provider;
    private volatile Object value = UNINITIALIZED;

    private UnsafeLazyProvider(ConfigSource provider2) {
        this.provider = provider2;
    }

    public static ConfigSource of(ConfigSource delegate) {
        if ((delegate instanceof UnsafeLazyProvider) || (delegate instanceof ScopedProvider)) {
            return delegate;
        }
        return new UnsafeLazyProvider(delegate);
    }

    @Override
    public final Object get() {
        Object value = this.value;
        Object uninitialized = UNINITIALIZED;
        // Unsynchronized: the value may be computed more than once under contention.
        if (value == uninitialized) {
            ConfigSource provider = this.provider;
            // value is re-read after provider, because value is written before provider is
            // cleared. A thread that finds provider already null therefore sees the other thread's
            // stored result.
            value = this.value;
            if (provider != null) {
                Object a = provider.get();
                this.value = a;
                this.provider = null;
                value = a;
            }
        }
        return value;
    }
}
