/*
 * Caches the key/value rows behind one content Uri and answers flag lookups from that cache. The
 * first getFlag loads the whole table through CursorMapLoader while holding lock. The
 * PhenotypeChangeObserver registered in the constructor calls onContentChanged, which drops the
 * cache, invalidates all Flag values and notifies listeners, so the next lookup reloads. clearAll
 * unregisters every store's observer and empties INSTANCES.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PhenotypeFlagStore implements FlagSource {
  public static final Map<Uri, PhenotypeFlagStore> INSTANCES = new IndexedMap();
  public static final String[] PROJECTION_COLUMNS = {"key", "value"};
  public final ContentResolver resolver;
  public final Uri uri;
  /**
   * Volatile so the unlocked first read in getFlag sees a map published by another thread.
   */
  private volatile Map<String, String> cache;
  private final ContentObserver observer;
  private final Object lock = new Object();
  private final List<FlagListener> listeners;

  public PhenotypeFlagStore(ContentResolver resolver, Uri uri) {
    this.observer = new PhenotypeChangeObserver(this);
    this.listeners = new ArrayList<FlagListener>();
    // getClass() serves as a null check, throwing NullPointerException before any observer is
    // registered.
    resolver.getClass();
    uri.getClass();
    this.resolver = resolver;
    this.uri = uri;
    // Passing false means only changes to this exact Uri trigger the observer, not changes to its
    // descendants.
    resolver.registerContentObserver(uri, false, this.observer);
  }

  static synchronized void clearAll() {
    for (PhenotypeFlagStore store : INSTANCES.values()) {
      store.resolver.unregisterContentObserver(store.observer);
    }
    INSTANCES.clear();
  }

  @Override
  public final Object getFlag(String key) {
    Map<String, String> refresh = this.cache;
    if (refresh == null) {
      synchronized (this.lock) {
        // Rechecked under the lock so concurrent first callers trigger only one load.
        refresh = this.cache;
        if (refresh == null) {
      StrictMode.ThreadPolicy pol = StrictMode.allowThreadDiskReads();
      try {
        refresh = (Map<String, String>) ValueLoaders.call(new CursorMapLoader(this));
      } catch (SecurityException | SQLiteException | IllegalStateException e) {
        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
        refresh = null;
      } finally {
        StrictMode.setThreadPolicy(pol);
      }
      this.cache = refresh;
        } 
      } 
    } 
    // With no map, every key yields null.
    return (refresh == null) ? Collections.emptyMap().get(key) : refresh.get(key);
  }

  public final void onContentChanged() {
    // Clearing under the same lock stops a load that is already running from publishing its
    // now-stale map afterwards.
    synchronized (this.lock) {
      this.cache = null;
      Flag.invalidateAll();
    } 
    // Listeners are notified under the store's own monitor, not under lock.
    synchronized (this) {
      for (FlagListener listener : this.listeners)
        listener.onChange();
    } 
  }
}
