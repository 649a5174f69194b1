/*
 * Passes a bound query's SQL and arguments straight to the work database; the caller owns the
 * returned cursor.
 */
package unnamed;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

/** Runs a bound query on the work database. */
public final class DbQuery {
  private DbQuery() {}

  /** The cursor of the query's rows; the copy flag is not needed here, the cursor is read at once. */
  public static Cursor query(WorkDatabase database, BoundQuery query, boolean maybeCopy) {
    return database.query(query.sql, query.args);
  }
}
