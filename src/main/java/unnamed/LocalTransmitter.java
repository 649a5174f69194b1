/*
 * A MetricTransmitter that writes each metric to the info log under the PrimesLocal tag, prefixed
 * with the app's package name, and reports it done at once.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/** Keeps metrics on the device: each one is written to the log, nothing is sent. */
public final class LocalTransmitter implements MetricTransmitter {
  private static final String TAG = "PrimesLocal";
  private final Context context;

  public LocalTransmitter(Context context) {
    this.context = context;
  }

  @Override
  public ListenableFuture transmit(MetricProto metric) {
    Log.i(TAG, context.getPackageName() + ": " + metric);
    // The future is already complete, so callers waiting on it never block.
    return ImmediateFuture.NULL;
  }

  @Override
  public TransmitterType getTransmitterType() {
    return TransmitterType.LOCAL;
  }
}
