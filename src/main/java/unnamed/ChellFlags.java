/*
 * Declares flags from the "gcs_phenotype_prefs" store, each with a key under the prefix and a
 * default value. The network being blacklisted is the one ChellStateMachine reports for faults.
 */
package unnamed;

/**
 * Wi-Fi Assistant flags under the "Chell__" prefix: how long a network stays blacklisted, in
 * seconds, for each disconnect reason, and the welcome notification switch.
 */
public final class ChellFlags {
    private static final PhenotypeFlagFactory prefs =
            new PhenotypeFlagFactory("gcs_phenotype_prefs").withPrefix("Chell__");

    /**
     * Defaults in seconds: 3600 is one hour, 600 is ten minutes, 1800 is half an hour and 86400 is
     * one day.
     */
    public static final Flag defaultBlacklistSeconds = prefs.intFlag("default_blacklist_seconds", 3600);
    public static final Flag blacklistSecondsReason2 = prefs.intFlag("blacklist_seconds_reason_2", 600);
    public static final Flag blacklistSecondsReason3 = prefs.intFlag("blacklist_seconds_reason_3", 1800);
    public static final Flag blacklistSecondsReason4 = prefs.intFlag("blacklist_seconds_reason_4", 3600);
    public static final Flag blacklistSecondsReason5 = prefs.intFlag("blacklist_seconds_reason_5", 86400);
    /**
     * 604800 seconds is seven days, which is longer than reason 5's usual 86400.
     */
    public static final Flag extendedBlacklistSecondsReason5 =
            prefs.intFlag("extended_blacklist_seconds_reason_5", 604800);
    public static final Flag preferredScoreEnabled = prefs.booleanFlag("preferred_score_enabled", true);
    /**
     * On by default; it is a boolean flag like preferredScoreEnabled.
     */
    public static final Flag warmWelcomeNotificationEnabled =
            prefs.booleanFlag("warm_welcome_notification_enabled", true);

    private ChellFlags() {
    }
}
