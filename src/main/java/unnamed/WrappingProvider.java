/*
 * Adapts a ConfigSource into a source of ConfigRecord values. of() builds kind 0, which wraps the
 * delegate source itself. The three-argument constructor allows other kinds, which wrap the
 * delegate's current value on each get.
 */
package unnamed;

public final class WrappingProvider implements ConfigSource {
    private final int kind;
    private final ConfigSource delegate;

    private WrappingProvider(ConfigSource configSource, int kind) {
        this.kind = kind;
        // getClass() throws NullPointerException for a null source; the three-argument constructor
        // has no such check.
        configSource.getClass();
        this.delegate = configSource;
    }

    public static ConfigSource of(ConfigSource configSource) {
        return new WrappingProvider(configSource, 0);
    }

    @Override
    public final Object get() {
        // Both branches defer to toRecord, where the kind actually makes a difference.
        switch (this.kind) {
            case 0:
                return toRecord();
            default:
                return toRecord();
        }
    }

    // Kind 0 wraps the source itself; other kinds wrap the value it provides.
    public final ConfigRecord toRecord() {
        switch (this.kind) {
            case 0:
                return ConfigRecord.of(this.delegate);
            default:
                return ConfigRecord.of(this.delegate.get());
        }
    }

    public WrappingProvider(ConfigSource configSource, int kind, byte[] marker) {
        this.kind = kind;
        this.delegate = configSource;
    }
}
