/*
 * Holds the inputs of one VPN reestablish request. Its nullable fields are exposed as Optionals,
 * so an absent network, cause set, tracker or bypass value reads as empty.
 */
package unnamed;

import android.net.Network;

import j$.util.Optional;

import java.util.Set;

final class VpnRequest {
  public final boolean persistBypassFlag;
  private final Network network;
  private final ImmutableSet causes;
  private final IpcMessage tracker;
  private final Boolean bypassEnabled;
  public final boolean logEventsFlag;

  public VpnRequest(Network network, Boolean bypassEnabled, Set<Integer> causes, IpcMessage tracker) {
    // Both flags are read once at construction, so later flag changes do not affect an existing
    // request.
    this.persistBypassFlag = (Boolean) ConnectivityFlags.enableUserMediatedBypass.get();
    this.logEventsFlag = (Boolean) ConnectivityFlags.allowVpnBypass.get();
    this.network = network;
    this.bypassEnabled = bypassEnabled;
    this.causes = causes == null ? null : ImmutableSet.copyOf(causes);
    this.tracker = tracker;
  }

  final Optional<Network> getNetwork() {
    return Optional.ofNullable(this.network);
  }

  final Optional<ImmutableSet> getCauses() {
    return Optional.ofNullable(this.causes);
  }

  final Optional<IpcMessage> getTracker() {
    return Optional.ofNullable(this.tracker);
  }

  final Optional<Boolean> getBypassEnabled() {
    return Optional.ofNullable(this.bypassEnabled);
  }
}
