/*
 * Pairs one TransferRecord with one DataPlaneSignals; both references are fixed at construction
 * and stored as given.
 */
package unnamed;

/**
 * Watches the data-plane signals of a tunnel session against the thresholds of its bonding spec.
 */
final class BondingMonitor {
  final TransferRecord bondingSpec;
  final DataPlaneSignals signals;

  BondingMonitor(TransferRecord bondingSpec, DataPlaneSignals signals) {
    this.bondingSpec = bondingSpec;
    this.signals = signals;
  }
}
