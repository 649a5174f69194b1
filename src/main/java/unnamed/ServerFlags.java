/*
 * Aliases for flags defined in SunspotFlags and ConnectivityFlags; each field holds the same Flag
 * object, so reads here and there agree.
 */
package unnamed;

/**
 * The server-facing flags of the core library, kept with the flag classes they belong to.
 */
final class ServerFlags {
    public static final Flag hs2uri = SunspotFlags.hs2Uri;
    public static final Flag<Boolean> enableDroidguardStamp = ConnectivityFlags.enableDroidguardStamp;

    private ServerFlags() {
    }

    public static boolean isChargingOverridden() {
        return ConnectivityFlags.isChargingOverridden();
    }
}
