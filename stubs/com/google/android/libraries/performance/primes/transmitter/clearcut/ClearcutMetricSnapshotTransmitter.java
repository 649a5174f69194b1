// Stand-in for Primes' ClearcutMetricSnapshotTransmitter (com.google.android.libraries.performance.primes.transmitter.clearcut), the sender of batched metric snapshots; only its construction is used, since metrics here are sent one by one.
package com.google.android.libraries.performance.primes.transmitter.clearcut;

/** Sender of batched metric snapshots to the logging server. */
public final class ClearcutMetricSnapshotTransmitter {
  public ClearcutMetricSnapshotTransmitter() {}
}
