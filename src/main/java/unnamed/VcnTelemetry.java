/*
 * Bumps a named counter on the context's tracker, one counter for enabling and one for disabling
 * the denylist.
 */
package unnamed;

/** Counts the VCN denylist being switched on and off. */
public final class VcnTelemetry {
  private VcnTelemetry() {}

  public static void recordEnabled(VcnContext state) {
    ClearcutTracker.getInstance(state.context).incrementCounter("VCN_DENYLIST_ENABLED");
  }

  public static void recordDisabled(VcnContext state) {
    ClearcutTracker.getInstance(state.context).incrementCounter("VCN_DENYLIST_DISABLED");
  }
}
