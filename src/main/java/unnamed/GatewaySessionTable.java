package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import j$.time.Duration;
import j$.util.Optional;

import java.io.File;

/**
 * A table to handle the Gateway bad session history. In this table, we keep track of
 * the number of bad sessions we had on each backend IP address. If a certain backend
 * IP address had too many bad sessions (defined by thresholds set by flags), it is
 * reported as blacklisted.
 */
public final class GatewaySessionTable {
  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/storage/db/GatewaySessionTable");

  private static volatile GatewaySessionTable instance;

  public static GatewaySessionTable getInstance() {
    if (instance == null) {
      synchronized (GatewaySessionTable.class) {
        if (instance == null) {
          // Lazy singleton; the instance holds no state, since every method here is static except
          // recordFailure.
          instance = new GatewaySessionTable();
        }
      }
    }
    return instance;
  }

  /** Opens the writable GCS lib database, or returns empty if it cannot be opened. */
  public static Optional<SQLiteDatabase> getDatabase(Context context) {
    try {
      if (GcsLibDatabase.instance == null) {
        synchronized (GcsLibDatabase.class) {
          if (GcsLibDatabase.instance == null) {
            // A database under the old file name is moved to the current one.
            File databasePath = context.getDatabasePath("sunspot.db");
            // The rename must happen before the helper is created, otherwise an empty database
            // would be created under the current name and the old data left behind.
            if (databasePath.exists()) {
              databasePath.renameTo(new File(databasePath.getParentFile(), "gcslib.db"));
            }
            // Application context is held so the static helper does not keep an activity alive.
            GcsLibDatabase.instance = new GcsLibDatabase(context.getApplicationContext());
          }
        }
      }
      return Optional.of(GcsLibDatabase.instance.getWritableDatabase());
    } catch (SQLiteException ex) {
      // Open failures are counted and reported as empty so callers skip recording instead of
      // crashing.
      ClearcutTracker.getInstance(context).incrementCounter("GATEWAY_SESSION_TABLE_SQLITE_EXCEPTION");
      return Optional.empty();
    }
  }

  /**
   * Deletes the sessions whose last attempt is older than the backend blacklist duration.
   */
  public static void deleteExpiredSessions(SQLiteDatabase db) {
    Flags.ensureLoaded();
    // Removes rows whose last attempt is at or before now minus the duration; e.g. with 60 minutes
    // and now at 10,000,000 ms the cutoff is 6,400,000 ms.
    db.delete(
        "gateway_sessions",
        "timestamp_last_attempt_millis"
            + "<="
            + (System.currentTimeMillis()
                - Duration.ofMinutes((Long) GcsFlags.backendBlacklistDurationMinutes.get()).toMillis()),
        null);
  }

  /**
   * Determines if there were too many bad tries on a certain backend IP address.
   *
   * @param db the database connection
   * @param backendIpAddress the backend IP address
   * @return true if the number of bad tries on the backend IP address is at least the
   * backend blacklist tries threshold, false otherwise
   */
  public static boolean hasTooManyBadTries(SQLiteDatabase db, String backendIpAddress) {
    try (Cursor c = querySession(db, backendIpAddress)) {
      if (c.moveToFirst()) {
        // Backend IP is the primary key, so at most one row exists and only the first is read.
        return c.getInt(c.getColumnIndexOrThrow("num_bad_tries"))
            >= (Integer) GcsFlags.backendBlacklistTriesThreshold.get();
      }
    }
    return false;
  }

  /**
   * Select all sessions matching the given backend IP from the gateway session table.
   *
   * @param db the database connection
   * @param backendIpAddress the backend IP address
   * @return all session with the same backend IP address
   */
  private static Cursor querySession(SQLiteDatabase db, String backendIpAddress) {
    String sql =
        "select * from "
            + "gateway_sessions"
            + " where "
            + "backend_ip_address"
            + " = "
            + DatabaseUtils.sqlEscapeString(backendIpAddress)
            + ";";
    return db.rawQuery(sql, null);
  }

  /** Returns whether the close reason or RPC result of the session puts the server at fault. */
  private static boolean isServerAtFault(Context context, SessionInfo sessionInfo) {
    // A close reason takes precedence; the RPC result is consulted only when no close reason is
    // set.
    if (sessionInfo.closeReason != null) {
      switch (sessionInfo.closeReason.ordinal()) {
        case 28:
        case 32:
        case 33:
          return true;
        default:
          return false;
      }
    }
    if (sessionInfo.rpcEventResult == null) {
      logger.atSevere().withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/storage/db/GatewaySessionTable$SessionInfo",
              "isServerAtFault", 151, "GatewaySessionTable.java")
          .log("Both close reason and rpc event result are not set");
      return false;
    }
    switch (sessionInfo.rpcEventResult.ordinal()) {
      case 2:
        // This result counts against the server only when the flag is on and the session's network
        // still has connectivity.
        return (Boolean) GcsFlags.checkConnectivityOnRpcFailure.get()
            && BuildInfo2.hasNetworkAccess(context, sessionInfo.network);
      case 6:
      case 8:
      case 9:
      case 16:
      case 18:
      case 39:
      case 40:
      case 42:
        return true;
      default:
        return false;
    }
  }

  /**
   * Add or update a transfer record. If the destination backend already exist in the table,
   * update it by incrementing the "numBadTries". Else, insert a new row.
   *
   * @param context the app's application context
   * @param bridgeToken The bridgeToken associated with the notification, may be null
   * @param sessionInfo The information about the Gateway session
   */
  public final void recordFailure(
      Context context, Integer bridgeToken, SessionInfo sessionInfo) {
    Optional<SQLiteDatabase> optionalDb = getDatabase(context);
    if (!optionalDb.isPresent()) {
      return;
    }
    SQLiteDatabase db = optionalDb.get();
    db.beginTransaction();
    try {
      // Runs inside the transaction so an expired count is dropped before it is incremented.
      deleteExpiredSessions(db);
      long minGoodSessionLength = (Long) GcsFlags.minGoodSessionLengthMillis.get();
      // Only short sessions where the server was at fault count as bad tries.
      if (sessionInfo.lastAttemptMillis - sessionInfo.firstAttemptMillis < minGoodSessionLength
          && isServerAtFault(context, sessionInfo)) {
        ContentValues values = new ContentValues();
        values.put("backend_ip_address", sessionInfo.backendIpAddress);
        values.put("num_bad_tries", 1);
        values.put("timestamp_last_attempt_millis", sessionInfo.lastAttemptMillis);

        String backendIpAddress = sessionInfo.backendIpAddress;
        try (Cursor c = querySession(db, backendIpAddress)) {
          if (c.moveToFirst()) {
            int numBadTries = c.getInt(c.getColumnIndexOrThrow("num_bad_tries"));
            // Incrementing the stored count; a missing row starts at 1.
            values.put("num_bad_tries", numBadTries + 1);
          }
        }
        // REPLACE on the primary key overwrites the existing row, also moving its last-attempt
        // time forward.
        db.insertWithOnConflict(
            "gateway_sessions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Checked after the write so the notification sees the new count; it fires on every bad
        // try once the threshold is reached.
        if (hasTooManyBadTries(db, sessionInfo.backendIpAddress)) {
          GcsUtils.reportAddress(
              context, Optional.ofNullable(bridgeToken), sessionInfo.backendIpAddress, 3);
        }
      }
      // Without this, endTransaction rolls back the cleanup and the update.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  private GatewaySessionTable() {}
}
