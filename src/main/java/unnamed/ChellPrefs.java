/*
 * Declares typed entries in the "chell" store, each with a key and a default value.
 */
package unnamed;

/**
 * Wi-Fi Assistant state kept in the "chell" preferences.
 */
public final class ChellPrefs {
    private static final PrefStore store = new PrefStore("chell");

    /**
     * All the boolean states default to false, so a fresh install reads as off and not started.
     */
    public static final ConfigFlag wifiAssistantEnabled = store.boolPref("wifi_assistant_enabled", false);
    public static final ConfigFlag pendingToggleChange = store.boolPref("pending_toggle_change", false);
    public static final ConfigFlag toggleStateChanged = store.boolPref("toggle_state_changed", false);
    public static final ConfigFlag gcsVpnStarted = store.boolPref("gcs_vpn_started", false);
    public static final ConfigFlag bridgeVpnStarted = store.boolPref("bridge_vpn_started", false);
    /**
     * Starts at 3. The key identifies the stored count, so renaming it would lose the value
     * already saved.
     */
    public static final ConfigFlag onboardingNotificationsLeft = store.intPref("onboarding_notifications_left", 3);

    private ChellPrefs() {
    }
}
