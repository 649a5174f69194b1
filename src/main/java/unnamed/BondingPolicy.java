/*
 * Holds the same pair as BondingMonitor, a TransferRecord and a DataPlaneSignals, both fixed at
 * construction and never reassigned.
 */
package unnamed;

/**
 * The bonding policy of a tunnel session: which bonding spec (from the downloaded spec) the data-plane
 * signals are judged against when picking networks.
 */
final class BondingPolicy {
  final TransferRecord bondingSpec;
  final DataPlaneSignals signals;

  BondingPolicy(TransferRecord bondingSpec, DataPlaneSignals signals) {
    this.bondingSpec = bondingSpec;
    this.signals = signals;
  }
}
