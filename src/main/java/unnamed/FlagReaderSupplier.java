/*
 * Returns the clock held by a present ConfigRecord from the source. Anything else, including an
 * absent record, a null or another type, falls back to ClockHolder.clock.
 */
package unnamed;

/**
 * Supplies the clock: the one the optional source holds, or else the shared system clock.
 */
public final class FlagReaderSupplier implements ConfigSource {
    private final ConfigSource source;

    public FlagReaderSupplier(ConfigSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        Object value = source.get();
        if (value instanceof ConfigRecord && ((ConfigRecord) value).isPresent()) {
            return ((ConfigRecord) value).get();
        }
        return ClockHolder.clock;
    }
}
