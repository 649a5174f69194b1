/*
 * Defers the BackgroundWorkManager lookup: get asks getInstance on every call and keeps no
 * instance itself.
 */
package unnamed;

import android.content.Context;

/** Gives the {@link BackgroundWorkManager} of a context's application when it is needed. */
public final class WorkManagerProvider {
  public final Context context;

  public WorkManagerProvider(Context context) {
    this.context = context;
  }

  public BackgroundWorkManager get() {
    return BackgroundWorkManager.getInstance(context);
  }
}
