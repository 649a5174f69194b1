// Stand-in for androidx.work.impl.WorkDatabase (Google's WorkManager library): the SQLite database that keeps the enqueued work of unnamed.BackgroundWorkManager.
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import unnamed.WorkSpecStore;
import unnamed.WorkSpecStoreImpl;

/**
 * Tables workspec (one row per request, with its state: 0 enqueued, 1 running, 2 succeeded,
 * 3 failed, 4 blocked, 5 cancelled), workname (unique names) and worktag.
 */
public final class WorkDatabase extends SQLiteOpenHelper {
    public static final String NAME = "androidx.work.workdb";

    private final WorkSpecStoreImpl workSpecStore = new WorkSpecStoreImpl(this);

    public WorkDatabase(Context context) {
        // AndroidX's WorkDatabase is a Room database with migrations; this one is a plain
        // SQLiteOpenHelper at version 1.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE workspec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL,"
                + " worker_class_name TEXT NOT NULL, input BLOB, requires_charging INTEGER NOT NULL,"
                + " required_network_type INTEGER NOT NULL, initial_delay INTEGER NOT NULL,"
                + " backoff_delay INTEGER NOT NULL, periodic INTEGER NOT NULL, interval_duration INTEGER NOT NULL,"
                + " flex_duration INTEGER NOT NULL, enqueue_time INTEGER NOT NULL, last_run_time INTEGER NOT NULL,"
                + " next_run_time INTEGER NOT NULL, run_attempt_count INTEGER NOT NULL, last_result TEXT)");
        db.execSQL("CREATE TABLE workname (name TEXT NOT NULL, work_spec_id TEXT NOT NULL,"
                + " PRIMARY KEY(name, work_spec_id))");
        db.execSQL("CREATE TABLE worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL,"
                + " PRIMARY KEY(tag, work_spec_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every table and all enqueued work with it, where AndroidX migrates its
        // tables and keeps the work.
        db.execSQL("DROP TABLE IF EXISTS workspec");
        db.execSQL("DROP TABLE IF EXISTS workname");
        db.execSQL("DROP TABLE IF EXISTS worktag");
        onCreate(db);
    }

    public WorkSpecStore workSpecDao() {
        return workSpecStore;
    }

    /** Queries must not run on the main thread. */
    public void checkTransactionThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public Cursor query(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }
}
