/*
 * Singleton that hands out one DroidGuardFlagsImpl; isEnabled is a static shortcut to its
 * telemetry switch.
 */
package unnamed;

public final class DroidGuardHolder implements ValueSupplier {
    public static final DroidGuardHolder INSTANCE = new DroidGuardHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new DroidGuardFlagsImpl());

    public static boolean isEnabled() {
        return INSTANCE.get().isTelemetryEnabled();
    }

    @Override
    public final DroidGuardFlags get() {
        // The cast assumes ofInstance returned a CachedSupplier and reads its value field
        // directly.
        return (DroidGuardFlags) ((CachedSupplier) provider).value;
    }
}
