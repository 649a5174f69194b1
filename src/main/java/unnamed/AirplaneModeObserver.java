/*
 * Watches the global airplane_mode_on setting, and each change posts message 20 carrying
 * AIRPLANE_MODE to the handler.
 */
package unnamed;

import android.content.Context;

final class AirplaneModeObserver extends SettingObserver {
  public AirplaneModeObserver(Context context, VpnMessageHandler tunnel) {
    super(context, "airplane_mode_on", tunnel);
  }

  @Override
  public final ToggleType getToggleType() {
    return ToggleType.AIRPLANE_MODE;
  }
}
