/*
 * One static entry point that logs the removal and then asks Hs2NetworkAction to drop the
 * Passpoint suggestions, passing along the given VcnContext.
 */
package unnamed;

/** Sunspot's Passpoint suggestions as a whole. */
public final class SunspotSuggestions {
  private SunspotSuggestions() {}

  /** Removes every Passpoint suggestion this app made to the system. */
  public static void removeSuggestions(VcnContext state) {
    InMemoryLogs.logWithTag("DisableSunspot", "Removing all Passpoint suggestions");
    Hs2NetworkAction.removePasspointSuggestions(state);
  }
}
