/*
 * Binder service contract for turning the bridge and untrusted-Wi-Fi use on or off, with results
 * reported through callbacks.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface GcsServiceApi extends IInterface {
  void setBridgeEnabled(Bundle args, SetBridgeEnabledCallback cb) throws android.os.RemoteException;

  void setUntrustedWifiEnabled(Bundle args, OnSunspotEnabledCallback cb);
}
