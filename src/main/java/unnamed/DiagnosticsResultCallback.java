/*
 * Receives one probe result per network and writes it into a shared diagnostics report: each call
 * appends a line through NetworkDiagnostics.appendResult and then releases one count of the latch
 * the caller waits on.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import j$.util.Optional;

import java.util.concurrent.CountDownLatch;

public final class DiagnosticsResultCallback implements ResultReporter {
  public final StringBuilder builder;
  public final CountDownLatch latch;

  public DiagnosticsResultCallback(StringBuilder builder, CountDownLatch latch, int kind) {
    this.kind = kind;
    this.builder = builder;
    this.latch = latch;
  }

  @Override
  public final void report(Context context, Network network, CacheEntryStats result,
          Optional networkType, Optional virtualNetworkType) {
    // Both kinds do the same work, so one report always costs exactly one latch count.
    switch (kind) {
      case 0:
        NetworkDiagnostics.appendResult(builder, context, network, result, networkType, virtualNetworkType);
        latch.countDown();
        break;
      default:
        NetworkDiagnostics.appendResult(builder, context, network, result, networkType, virtualNetworkType);
        latch.countDown();
        break;
    }
  }

  private final int kind;
}
