/*
 * Validates one Passpoint configuration and, if it passes, submits it as a suggestion through the
 * holder's client. apply builds a throwaway WifiNetworkSuggestion only to trigger the platform's
 * argument checks. An IllegalArgumentException becomes a counted failure result; otherwise an
 * AddHs2SuggestionsTask wrapping just this config is submitted.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiNetworkSuggestion;
import android.net.wifi.hotspot2.PasspointConfiguration;

import java.util.function.Function;

public final class AddPasspointSuggestionFunction implements Function<VnmManagerHolder, WorkItemResult> {

  public final Context context;
  public final PasspointConfiguration passpointConfig;

  public AddPasspointSuggestionFunction(PasspointConfiguration passpointConfig, Context context) {
    this.passpointConfig = passpointConfig;
    this.context = context;
  }

  @Override
  public WorkItemResult apply(VnmManagerHolder vnmManagerHolder) {
    try {
      // Validate the profile first. This throws an exception if profile is invalid.
      new WifiNetworkSuggestion.Builder().setPasspointConfig(passpointConfig).build();
    } catch (IllegalArgumentException e) {
      ClearcutTracker.getInstance(context).incrementCounter("PASSPOINT_CONFIG_INVALID_OR_DISABLED");
      return WorkItemResult.withReason(
          Scheduler.failure(), ResultCode.UNABLE_TO_ADD_HS2_SUGGESTIONS);
    }

    vnmManagerHolder
        .vnmClient
        .submit(new AddHs2SuggestionsTask(ImmutableSet.of(passpointConfig), "Hs2Provisioning"));
    // Success here means the task was submitted; the outcome of the submitted suggestion task is
    // not awaited.
    return WorkItemResult.withReason(Scheduler.success(), ResultCode.RESULT_RPC_SUCCESS);
  }
}
