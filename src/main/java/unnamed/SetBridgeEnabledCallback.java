/*
 * Callback contract reporting whether a bridge request was processed or refused.
 */
package unnamed;

import android.os.IInterface;

public interface SetBridgeEnabledCallback extends IInterface {
  void onEnabled();

  void onDisabled();
}
