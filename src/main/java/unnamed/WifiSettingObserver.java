/*
 * Watches the global wifi_on setting, and each change posts message 20 carrying WIFI_TOGGLE to the
 * handler.
 */
package unnamed;

import android.content.Context;

final class WifiSettingObserver extends SettingObserver {
  public WifiSettingObserver(Context context, VpnMessageHandler tunnel) {
    super(context, "wifi_on", tunnel);
  }

  @Override
  public final ToggleType getToggleType() {
    return ToggleType.WIFI_TOGGLE;
  }
}
