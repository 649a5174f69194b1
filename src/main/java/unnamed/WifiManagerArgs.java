/*
 * Carries the objects a WifiSuggestionManager is built from. Every field is public, mutable and
 * typed Object, so each reader casts to the type it needs.
 */
package unnamed;

/** What a {@link WifiSuggestionManager} is made from. */
public final class WifiManagerArgs {
  public Object context;
  public Object connectivityManager;
  public Object appOpsManager;
  /** The {@link AutoWifiService} that runs the manager's work. */
  public Object taskRunner;
  /** The {@link ServiceComponent} of the library. */
  public Object component;
  /** The {@link SettingsStore} the library registers its flags with. */
  public Object settings;
}
