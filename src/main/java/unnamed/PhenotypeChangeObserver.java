/*
 * Forwards each change notification to the owning store's onContentChanged, constructed without a
 * Handler.
 */
package unnamed;

import android.database.ContentObserver;

final class PhenotypeChangeObserver extends ContentObserver {
  final PhenotypeFlagStore owner;

  public PhenotypeChangeObserver(PhenotypeFlagStore store) {
    super(null); 
    this.owner = store;
  }

  @Override
  public final void onChange(boolean selfChange) {
    this.owner.onContentChanged();
  }
}
