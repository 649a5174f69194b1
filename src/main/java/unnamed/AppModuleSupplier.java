/*
 * Acts as one switchable provider: get() reads its source again on every call and builds or casts
 * the result according to kind. Kind 1 builds a new ConfigHolder on each call. Kind 2 builds a new
 * executor on each call unless the record holds one.
 */
package unnamed;

import android.content.Context;

import j$.time.Duration;

import java.util.concurrent.Executor;

/**
 * Provides a part of the app component; kind picks which, and the source must match it: 0 gives
 * the ConnectivityManager and 1 the app's {@link ConfigHolder} for a Context source; 2 gives the
 * background executor, the one the optional source holds or else a new one; 3 gives a serial
 * executor over the executor the source gives.
 */
public final class AppModuleSupplier implements ConfigSource {
    private final ConfigSource source;
    private final int kind;

    public AppModuleSupplier(ConfigSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((Context) source.get()).getSystemService(Context.CONNECTIVITY_SERVICE);
            case 1:
                return new ConfigHolder((Context) source.get());
            case 2: {
                // The source must give a ConfigRecord here. A present value is returned as it is;
                // otherwise a new scheduled executor named GcsBackground, given a 30 second
                // Duration, is wrapped as a listening executor.
                ConfigRecord override = (ConfigRecord) source.get();
                if (override.isPresent()) {
                    return override.get();
                }
                return FlashTransitions.listeningScheduledDecorator(
                        ExecutorFactory.newScheduledExecutor(Duration.ofSeconds(30L), "GcsBackground"));
            }
            case 3:
                return FlashTransitions.serialExecutor((Executor) source.get());
            default:
                // The constructor does not check kind, so a kind outside 0 to 3 fails only when
                // get() is called.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
