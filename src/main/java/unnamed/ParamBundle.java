/*
 * Holds one value whose type depends on the constructor: the Context one builds a GatewayHost from
 * the discovery URI flag, and the four-array one builds a WorkerParamsBuilder that the put methods
 * fill.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * What a Wormhole config download talks to: {@code value} is the gateway host of the Wormhole
 * backend, found from the discovery address flag.
 */
public final class ParamBundle {
  public final Object value;

  public ParamBundle(Context context) {
    this.value = new GatewayHost(context, BridgeMode.WORMHOLE, 0,
        Uri.parse((String) TunnelFlags.discoveryUri.get()), false);
  }

  /** A bundle of work input values (the FCM topic work). */
  public ParamBundle(byte[] unusedA, byte[] unusedB, byte[] unusedC, byte[] unusedD) {
    this.value = new WorkerParamsBuilder();
  }

  /**
   * The put methods cast value, so they need a bundle from the four-array constructor; on any
   * other the cast throws ClassCastException.
   */
  public void putInt(String key, int value) {
    ((WorkerParamsBuilder) this.value).putInt(key, value);
  }

  public void putBoolean(String key, boolean value) {
    ((WorkerParamsBuilder) this.value).putBoolean(key, value);
  }

  public void putString(String key, String value) {
    ((WorkerParamsBuilder) this.value).putString(key, value);
  }
}
