/*
 * A single shared instance that, when the log flag is on, writes one tagged in-memory log line
 * with two preference values and the named provisioning state.
 */
package unnamed;

import android.content.Context;

/** Records the Sunspot state after it changed: whether suggestions manage it, and the provisioning state. */
public final class SunspotStateNotifier {
  public static final SunspotStateNotifier instance = new SunspotStateNotifier();

  private SunspotStateNotifier() {}

  public void update(Context context) {
    // Returns before reading the provisioning state, so nothing is queried while logging is off.
    if (!(Boolean) SunspotFlags.shouldLogSunspotState.get()) {
      return;
    }
    int state = Hs2Provisioner.getInstance().getProvisioningState(context);
    InMemoryLogs.logWithTag("SunspotState", "managedBySuggestions=%s, untrustedWifi=%s, state=%s",
        GcsPrefs.isSunspotManagedBySuggestions.get(), GcsPrefs.reqUntrustedWifiForSunspot.get(),
        NetworkProbeUtil.sunspotReasonName(state));
  }
}
