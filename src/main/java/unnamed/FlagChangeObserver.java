/*
 * Content observer with no Handler that invalidates all Flag values on any change.
 */
package unnamed;

import android.database.ContentObserver;

final class FlagChangeObserver extends ContentObserver {

  public FlagChangeObserver() {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    Flag.invalidateAll();
  }
}
