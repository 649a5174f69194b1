/*
 * Singleton that hands out one AutoWifiFlagsImpl; isAutoWifiEnabled is a static shortcut that goes
 * through INSTANCE.
 */
package unnamed;

public final class AutoWifiFlagsHolder implements ValueSupplier {
    public static final AutoWifiFlagsHolder INSTANCE = new AutoWifiFlagsHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new AutoWifiFlagsImpl());

    public static boolean isAutoWifiEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final AutoWifiFlags get() {
        // The cast assumes ofInstance returned a CachedSupplier and reads its value field
        // directly.
        return (AutoWifiFlags) ((CachedSupplier) provider).value;
    }
}
