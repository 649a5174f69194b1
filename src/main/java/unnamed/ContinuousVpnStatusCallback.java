/*
 * Binder callback contract that receives either a continuous-VPN status bundle or an error bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ContinuousVpnStatusCallback extends IInterface {
  void onError(Bundle args);

  void onStatus(Bundle status);
}
