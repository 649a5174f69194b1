/*
 * Reads two boolean flags, each defaulting to false and created once when the class loads, and
 * answers isActive and isReady from them.
 */
package unnamed;

/**
 * The status flags of the autowifi config package: whether the feature is active and ready.
 */
public final class StatusFlagsImpl implements StatusController {
    private static final String PACKAGE = "com.google.android.libraries.vpn.gcs.autowifi";
    public static final ContextFlag activeFlag;
    public static final ContextFlag readyFlag;

    static {
        ImmutableSet logSources = ImmutableSet.of("WIFI_ASSISTANT", "WIFI_ASSISTANT_COUNTERS");
        activeFlag = FlagFactory.createBooleanFlag("status_active", false, PACKAGE, logSources, true, true, false);
        readyFlag = FlagFactory.createBooleanFlag("status_ready", false, PACKAGE, logSources, true, true, false);
    }

    @Override
    public final boolean isActive() {
        // The flag value is cast to Boolean and unboxed.
        return (Boolean) activeFlag.get();
    }

    @Override
    public final boolean isReady() {
        return (Boolean) readyFlag.get();
    }

    @Override
    public final void reset() {
        // invalidateAll takes no flag, so reset acts on every Flag, not just these two.
        Flag.invalidateAll();
    }
}
