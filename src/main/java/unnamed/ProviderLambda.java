/*
 * Supplies setup values on demand, choosing what to build by the kind given at construction.
 */
package unnamed;

import com.google.android.apps.gcs.GcsApplication;

/**
 * Provides a part of the application's setup; kind 0 gives the Primes configurations built for
 * the application.
 */
public final class ProviderLambda implements ValueProvider {
    private final GcsApplication application;
    private final int kind;

    public ProviderLambda(GcsApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // A new ModuleSupplier is built and asked on every get, so nothing is cached
                // between calls.
                return new ModuleSupplier(application, 0).get();
            default:
                // An unsupported kind fails only when get is called.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
