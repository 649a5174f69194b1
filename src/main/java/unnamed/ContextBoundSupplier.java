/*
 * A ConfigSource chosen by kind number. Only kind 12 is known; any other kind throws
 * IllegalArgumentException from get.
 */
package unnamed;

/**
 * Provides a part of the app component that needs the context; kind 12 gives the core library's
 * API loader, set up once the library is.
 */
public final class ContextBoundSupplier implements ConfigSource {
    private final ConfigSource contextSource;
    private final ConfigSource source;
    private final int kind;

    public ContextBoundSupplier(ConfigSource contextSource, ConfigSource source, int kind) {
        this.contextSource = contextSource;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 12:
                // Reads the static ApiLoader.instance on every call, so the result follows that
                // field's value at the time of the call.
                return ApiLoader.instance;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
