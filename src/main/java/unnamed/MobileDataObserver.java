package unnamed;

import android.content.Context;

/**
 * Observes the mobile_data global setting.
 */
final class MobileDataObserver extends SettingObserver {
  public MobileDataObserver(Context context, Tunnel tunnel) {
    super(context, "mobile_data", tunnel);
  }

  @Override
  public final ToggleType getToggleType() {
    return ToggleType.CELLULAR_TOGGLE;
  }
}
