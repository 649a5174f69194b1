/*
 * Exposes one boolean flag, read from the phenotype_prefs store under the GcsCoreLib__ prefix, and
 * passes through the default PendingIntent flags.
 */
package unnamed;

/**
 * Connectivity test switch under the "GcsCoreLib__" prefix.
 */
public final class ConnectivityConfig {
    private static final Flag probeEnabled =
            new PhenotypeFlagFactory("phenotype_prefs").withPrefix("GcsCoreLib__")
                    .booleanFlag("connectivity_probe_enabled", true);

    private ConnectivityConfig() {
    }

    public static int pendingIntentFlags() {
        return PendingIntentFlags.defaultFlags();
    }

    public static boolean isEnabled() {
        // The flag returns an Object, which is cast and unboxed here; its default is true.
        return (Boolean) probeEnabled.get();
    }
}
