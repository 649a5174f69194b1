/*
 * Both flags are created when the class first loads and share one store; savedSsid defaults to
 * null and warmWelcomeSeen to false.
 */
package unnamed;

/**
 * App state kept in the "chell" preferences: the SSID waiting for evaluation and whether the
 * welcome screen was seen.
 */
public final class Prefs {
    private static final PrefStore store = new PrefStore("chell");

    public static final ConfigFlag savedSsid = store.stringPref("saved_ssid", null);
    public static final ConfigFlag warmWelcomeSeen = store.boolPref("warm_welcome_seen", false);

    private Prefs() {
    }
}
