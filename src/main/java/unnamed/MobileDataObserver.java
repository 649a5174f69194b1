/*
 * Watches the global mobile_data setting, and each change posts message 20 carrying
 * CELLULAR_TOGGLE to the handler.
 */
package unnamed;

import android.content.Context;

final class MobileDataObserver extends SettingObserver {
  public MobileDataObserver(Context context, VpnMessageHandler tunnel) {
    super(context, "mobile_data", tunnel);
  }

  @Override
  public final ToggleType getToggleType() {
    return ToggleType.CELLULAR_TOGGLE;
  }
}
