/*
 * Applies the result of a network check to a ProbeSession. Kind 0 carries an Optional reason: a
 * present reason is logged and sent as a failure, and an empty one marks the tracked measurement
 * validated. Any other kind sends its payload as a DisconnectReason network failure for this
 * network.
 */
package unnamed;

import android.net.Network;

import j$.util.Optional;

final class NetworkValidationAction implements Remedy {
  private final int kind;
  final Network network;
  final Object payload;

  public NetworkValidationAction(Network network, Object payload, int kind) {
    this.kind = kind;
    this.network = network;
    this.payload = payload;
  }

  // Kind 0 applies an optional validation failure; other kinds report a network failure.
  @Override
  public void apply(ProbeSession target) {
    switch (kind) {
      case 0:
        {
          // If the scheduler no longer tracks this network, the result is dropped without any
          // report.
          Measurement wanted = target.scheduler.getByNetwork(network);
          if (wanted == null) {
            return;
          }
          if (((Optional) payload).isPresent()) {
            InMemoryLogs.logWithTag("ValidateUntrustedNetwork",
                    "Avoiding network: %s, reason: %s", network,
                    ((DisconnectReason) ((Optional) payload).get()).name());
            target.listener.sendFailure((DisconnectReason) ((Optional) payload).get());
          } else {
            wanted.setValidated(true);
            NetworkValidationHelper.applyValidation(target, wanted, true);
            // Only carrier-mediated sunspot Wi-Fi also marks the network active, and only when the
            // usage tracker exists.
            if (wanted.networkType == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI) {
              UsageTracker usage = target.networkInfo;
              if (usage != null) {
                usage.markNetworkActive(network);
              }
            }
          }
          return;
        }
      default:
        target.listener.sendNetworkFailure(network, (DisconnectReason) payload);
        return;
    }
  }
}
