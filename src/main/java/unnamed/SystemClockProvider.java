/*
 * A singleton source that returns ClockHolder.clock, read anew at each call.
 */
package unnamed;

/**
 * Provides the shared system clock.
 */
public enum SystemClockProvider implements ConfigSource {
    INSTANCE;

    @Override
    public Object get() {
        return ClockHolder.clock;
    }
}
