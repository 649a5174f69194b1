/*
 * Callback contract reporting whether an untrusted-Wi-Fi request was applied.
 */
package unnamed;

import android.os.IInterface;

public interface OnSunspotEnabledCallback extends IInterface {
  void onEnabled();

  void onDisabled();
}
