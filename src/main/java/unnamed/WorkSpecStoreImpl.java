/*
 * Keeps WorkSpecs in three SQLite tables of the WorkDatabase: workspec for the row itself,
 * workname linking a unique name to an id, and worktag linking each tag. insert writes all three
 * in one transaction. Every reader goes through querySpecs, which maps each workspec row and then
 * reattaches its tags and name with one query each. update and setState touch only the workspec
 * table, so names and tags stay as they were at insert.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

/** {@link WorkSpecStore} on the tables of the {@link WorkDatabase}. */
public final class WorkSpecStoreImpl implements WorkSpecStore {
  public final WorkDatabase database;

  public WorkSpecStoreImpl(WorkDatabase database) {
    this.database = database;
  }

  @Override
  public void insert(WorkSpec spec) {
    SQLiteDatabase db = database.getWritableDatabase();
    // Any insertOrThrow failure skips setTransactionSuccessful, so endTransaction rolls back and
    // no partial row, name or tag is left behind.
    db.beginTransaction();
    try {
      db.insertOrThrow("workspec", null, toValues(spec));
      if (spec.uniqueName != null) {
        ContentValues name = new ContentValues();
        name.put("name", spec.uniqueName);
        name.put("work_spec_id", spec.id);
        db.insertOrThrow("workname", null, name);
      }
      for (String tag : spec.tags) {
        ContentValues row = new ContentValues();
        row.put("tag", tag);
        row.put("work_spec_id", spec.id);
        db.insertOrThrow("worktag", null, row);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public WorkSpec get(String id) {
    List<WorkSpec> specs = querySpecs("SELECT * FROM workspec WHERE id=?", id);
    // Returns null when no row has that id.
    return specs.isEmpty() ? null : specs.get(0);
  }

  @Override
  public List<String> getIdsForName(String name) {
    return queryIds("SELECT work_spec_id FROM workname WHERE name=?", name);
  }

  @Override
  public List<String> getIdsForTag(String tag) {
    return queryIds("SELECT work_spec_id FROM worktag WHERE tag=?", tag);
  }

  @Override
  public List<WorkSpec> getEnqueued() {
    return querySpecs(
        "SELECT * FROM workspec WHERE state=" + WorkSpec.ENQUEUED + " ORDER BY next_run_time, enqueue_time");
  }

  @Override
  public List<WorkSpec> getAll() {
    return querySpecs("SELECT * FROM workspec ORDER BY enqueue_time");
  }

  @Override
  public void update(WorkSpec spec) {
    // Rewrites every workspec column from the spec but leaves its name and tag rows unchanged.
    database.getWritableDatabase().update("workspec", toValues(spec), "id=?", new String[] {spec.id});
  }

  @Override
  public void setState(String id, int state) {
    ContentValues values = new ContentValues();
    values.put("state", state);
    // Sets the state column alone; an id with no row changes nothing.
    database.getWritableDatabase().update("workspec", values, "id=?", new String[] {id});
  }

  private List<String> queryIds(String sql, String arg) {
    List<String> ids = new ArrayList<>();
    try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, new String[] {arg})) {
      while (cursor.moveToNext()) {
        // Reads only the first column, so each query passed here selects exactly one column.
        ids.add(cursor.getString(0));
      }
    }
    return ids;
  }

  private List<WorkSpec> querySpecs(String sql, String... args) {
    List<WorkSpec> specs = new ArrayList<>();
    SQLiteDatabase db = database.getReadableDatabase();
    // The row cursor is closed before the follow-up queries run, so only one cursor is open at a
    // time.
    try (Cursor cursor = db.rawQuery(sql, args)) {
      while (cursor.moveToNext()) {
        specs.add(fromCursor(cursor));
      }
    }
    for (WorkSpec spec : specs) {
      // Each spec costs two more queries, so reading n specs takes 1 + 2n queries in all.
      spec.tags.addAll(queryIds("SELECT tag FROM worktag WHERE work_spec_id=?", spec.id));
      List<String> names = queryIds("SELECT name FROM workname WHERE work_spec_id=?", spec.id);
      // Only the first linked name is kept; a spec with no workname row gets null, which matches
      // insert skipping the name row for a null name.
      spec.uniqueName = names.isEmpty() ? null : names.get(0);
    }
    return specs;
  }

  private static ContentValues toValues(WorkSpec spec) {
    ContentValues values = new ContentValues();
    values.put("id", spec.id);
    values.put("state", spec.state);
    values.put("worker_class_name", spec.workerClassName);
    // The input is stored as serialized bytes and read back with WorkerParams.fromByteArray.
    values.put("input", spec.input.toByteArray());
    // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
    values.put("requires_charging", spec.constraints.requiresCharging ? 1 : 0);
    values.put("required_network_type", spec.constraints.requiredNetworkType);
    values.put("initial_delay", spec.initialDelayMillis);
    values.put("backoff_delay", spec.backoffDelayMillis);
    values.put("periodic", spec.periodic ? 1 : 0);
    values.put("interval_duration", spec.intervalMillis);
    values.put("flex_duration", spec.flexMillis);
    values.put("enqueue_time", spec.enqueueTime);
    values.put("last_run_time", spec.lastRunTime);
    values.put("next_run_time", spec.nextRunTime);
    values.put("run_attempt_count", spec.runAttemptCount);
    values.put("last_result", spec.lastResult);
    return values;
  }

  private static WorkSpec fromCursor(Cursor c) {
    WorkSpec spec = new WorkSpec();
    // Columns are looked up by name, so a missing column throws IllegalArgumentException instead
    // of reading the wrong one.
    spec.id = c.getString(c.getColumnIndexOrThrow("id"));
    spec.state = c.getInt(c.getColumnIndexOrThrow("state"));
    spec.workerClassName = c.getString(c.getColumnIndexOrThrow("worker_class_name"));
    spec.input = WorkerParams.fromByteArray(c.getBlob(c.getColumnIndexOrThrow("input")));
    // Only requiresCharging and requiredNetworkType are stored, so the middle constraint argument
    // is a fresh empty set.
    spec.constraints =
        new Constraints(
            c.getInt(c.getColumnIndexOrThrow("requires_charging")) != 0,
            new java.util.LinkedHashSet<>(),
            c.getInt(c.getColumnIndexOrThrow("required_network_type")));
    spec.initialDelayMillis = c.getLong(c.getColumnIndexOrThrow("initial_delay"));
    spec.backoffDelayMillis = c.getLong(c.getColumnIndexOrThrow("backoff_delay"));
    spec.periodic = c.getInt(c.getColumnIndexOrThrow("periodic")) != 0;
    spec.intervalMillis = c.getLong(c.getColumnIndexOrThrow("interval_duration"));
    spec.flexMillis = c.getLong(c.getColumnIndexOrThrow("flex_duration"));
    spec.enqueueTime = c.getLong(c.getColumnIndexOrThrow("enqueue_time"));
    spec.lastRunTime = c.getLong(c.getColumnIndexOrThrow("last_run_time"));
    spec.nextRunTime = c.getLong(c.getColumnIndexOrThrow("next_run_time"));
    spec.runAttemptCount = c.getInt(c.getColumnIndexOrThrow("run_attempt_count"));
    spec.lastResult = c.getString(c.getColumnIndexOrThrow("last_result"));
    return spec;
  }
}
