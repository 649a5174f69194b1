package unnamed;

import android.content.Context;
import android.database.ContentObserver;

/**
 * An abstract ContentObserver which listens to changes in the value for a global setting specified
 * by its name.
 */
public abstract class SettingObserver extends ContentObserver {
  protected final Context context;
  public final String settingName;
  private final VpnMessageHandler handler;

  public SettingObserver(Context context, String settingName, VpnMessageHandler handler) {
    // A null Handler means onChange is called on a binder thread, so the change is forwarded to
    // the tunnel as message 20.
    super(null);
    this.context = context;
    this.settingName = settingName;
    this.handler = handler;
  }

  @Override
  public final void onChange(boolean selfChange) {
    ToggleType toggleType = getToggleType();
    // Only the toggle type is sent, and the receiver re-reads the current value.
    handler.obtainMessage(20, toggleType).sendToTarget();
  }

  public abstract ToggleType getToggleType();
}
