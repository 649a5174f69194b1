/*
 * Defines two flags in one static block, both under the same package name and log sources, and
 * reads the current value on each getter call. The settings flag yields a Duration2 message parsed
 * with the settings parser; the enabled flag defaults to false.
 */
package unnamed;

/**
 * The auto Wi-Fi flags of the autowifi config package: the connection settings and the switch.
 */
public final class AutoWifiFlagsImpl implements AutoWifiFlags {
    private static final String PACKAGE = "com.google.android.libraries.vpn.gcs.autowifi";
    public static final ContextFlag settingsFlag;
    public static final ContextFlag enabledFlag;

    static {
        // Both flags share this set of log sources.
        ImmutableSet logSources = ImmutableSet.of("WIFI_ASSISTANT", "WIFI_ASSISTANT_COUNTERS");
        settingsFlag = FlagFactory.createProtoFlag("settings", Duration2.DEFAULT_INSTANCE, MessageParser2.PARSER_SETTINGS,
                PACKAGE, logSources, true, true, false);
        enabledFlag = FlagFactory.createBooleanFlag("enabled", false, PACKAGE, logSources, true, true, false);
    }

    @Override
    public final Duration2 getSettings() {
        // The settings flag holds a Duration2 message, so the cast matches the parser passed to
        // createProtoFlag.
        return (Duration2) settingsFlag.get();
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) enabledFlag.get();
    }
}
