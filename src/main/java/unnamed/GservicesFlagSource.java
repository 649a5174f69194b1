/*
 * Reads string flags from Gservices for a Context. It returns null when there is no context, when
 * the device is in direct-boot-only mode, or when the read fails. The Context constructor
 * registers a FlagChangeObserver on Gservices.CONTENT_URI, including descendant Uris, so any
 * change invalidates all Flag values. resetInstance unregisters that observer from the static
 * instance and clears it. The no-argument constructor builds a source without a context whose
 * getFlag returns null.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

final class GservicesFlagSource implements FlagSource {

  public static GservicesFlagSource instance;
  public final Context context;
  private final ContentObserver observer;

  public GservicesFlagSource(Context context) {
    this.context = context;
    this.observer = new FlagChangeObserver();
    context.getContentResolver().registerContentObserver(Gservices.CONTENT_URI, true, this.observer);
  }

  static synchronized void resetInstance() {
    if (instance != null && instance.context != null && instance.observer != null) {
      instance.context.getContentResolver().unregisterContentObserver(instance.observer);        
    }
    instance = null;
  }

  @Override
  public final String getFlag(String key) {
    if (this.context == null || DirectBootUtils.isDirectBootOnly(this.context)) {
      return null;
    }
    try {
      String flag = (String) ValueLoaders.call(new GservicesValueLoader(this, key));
      return flag;
    } catch (IllegalStateException | SecurityException | NullPointerException e) {
      Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(key)), e);
      return null;
    }
  }

  public GservicesFlagSource() {
    this.context = null;
    this.observer = null;
  }
}
