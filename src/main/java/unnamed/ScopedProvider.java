/*
 * Memoizing wrapper that calls its delegate at most once and returns that same result afterwards.
 * of returns any Holder unchanged, and wrap returns any ScopedProvider unchanged; both wrap
 * anything else. get uses double-checked locking on this instance, and once the value is stored it
 * drops the delegate.
 */
package unnamed;

import java.util.Objects;

public final class ScopedProvider implements ConfigSource, Holder {
    /**
     * Private sentinel that no delegate can return, so even a null result counts as computed.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile ConfigSource provider;
    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(ConfigSource provider) {
        this.provider = provider;
    }

    public static Holder of(ConfigSource delegate) {
        if (delegate instanceof Holder) {
            return (Holder) delegate;
        }
        return new ScopedProvider(Objects.requireNonNull(delegate));
    }

    public static ConfigSource wrap(ConfigSource delegate) {
        // getClass throws NullPointerException for a null delegate before any wrapping.
        delegate.getClass();
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    @Override
    public final Object get() {
        Object value2 = this.value;
        Object obj = UNINITIALIZED;
        // Double-checked locking; the delegate is released once the value is cached.
        if (value2 == obj) {
            synchronized (this) {
                value2 = this.value;
                if (value2 == obj) {
                    Object obj2 = this.provider.get();
                    Object value3 = this.value;
                    // The delegate may re-enter get on this provider on the same thread, which the
                    // monitor allows, and store a result. The outer call keeps that result only if
                    // it is the very same object; otherwise it reports a circular dependency.
                    if (value3 == obj || value3 == obj2) {
                        this.value = obj2;
                        value2 = obj2;
                        // Clearing the delegate frees it for garbage collection; later calls
                        // return the cached value and never touch it.
                        this.provider = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + value3 + " & " + obj2 + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return value2;
    }
}
