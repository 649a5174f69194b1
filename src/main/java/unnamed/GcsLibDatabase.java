/*
 * Opens the SQLite file "gcslib.db" at schema version 4 and keeps the gateway_sessions table in
 * place. GatewaySessionTable.getDatabase creates the single shared helper, then asks it for a
 * writable database. On upgrade, existing rows are kept and the sunspot_session table is emptied.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A SQLiteOpenHelper to open a database to access tables related to GCS lib components.
 */
public final class GcsLibDatabase extends SQLiteOpenHelper {
  private static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/storage/db/GcsLibDatabase");
  private static final int DATABASE_VERSION = 4;

  /**
   * The one shared helper, created under a lock on this class by GatewaySessionTable.getDatabase;
   * volatile so its double-checked creation is seen fully by other threads.
   */
  public static volatile GcsLibDatabase instance;

  public GcsLibDatabase(Context context) {
    super(context, "gcslib.db", null, DATABASE_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // backend_ip_address is the primary key, so an insert with CONFLICT_REPLACE overwrites the
    // single row for that address.
    db.execSQL("create table if not exists gateway_sessions(backend_ip_address text primary key, num_bad_tries integer not null default 0, timestamp_last_attempt_millis integer not null default 0);");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The "if not exists" clause lets this run from any older version without failing when the
    // table is already there.
    db.execSQL("create table if not exists gateway_sessions(backend_ip_address text primary key, num_bad_tries integer not null default 0, timestamp_last_attempt_millis integer not null default 0);");

    // Clears the old sunspot_session table; a failure here is only logged.
    try {
      db.execSQL("DELETE FROM sunspot_session");
    } catch (SQLException ex) {
      LogHelper.logWithCause(logger.atSevere(), "Exception while removing sunspot_session table!",
          "com/google/android/libraries/vpn/gcs/core/common/storage/db/GcsLibDatabase", "onUpgrade",
          '<', "GcsLibDatabase.java", ex);
    }
  }
}
