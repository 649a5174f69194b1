/*
 * Loads every row of the store's Uri into a String map, with column 0 as key and column 1 as
 * value. A null or empty cursor gives the immutable empty map. Up to 256 rows go into an
 * IndexedMap and larger results into a HashMap. The cursor is closed in finally even when reading
 * throws.
 */
package unnamed;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CursorMapLoader implements ValueLoader {
  public final PhenotypeFlagStore db;

  @Override
  public final Object load() {
    PhenotypeFlagStore db = this.db;
    Cursor cursor = db.resolver.query(db.uri, PhenotypeFlagStore.PROJECTION_COLUMNS, null, null, null);
    try {
      Map<String, String> map;
      if (cursor == null) {
        map = Collections.emptyMap();
      } else {
        int size = cursor.getCount();
        if (size == 0) {
          map = Collections.emptyMap();
        } else {
          if (size <= 256) {
      map = new IndexedMap(size);
          } else {
      // With capacity equal to the row count and load factor 1.0, the resize threshold is never
      // below the row count, so filling it never rehashes; for example, 300 rows give capacity 512
      // and threshold 512.
      map = new HashMap<String, String>(size, 1.0f);
          }
          while (cursor.moveToNext()) {
      map.put(cursor.getString(0), cursor.getString(1));
          }
        }
      }
      return map;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    } 
  }

  public CursorMapLoader(PhenotypeFlagStore db) {
    this.db = db;
  }
}
