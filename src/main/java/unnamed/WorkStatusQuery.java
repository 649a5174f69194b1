/*
 * Collects the WorkSpecs of every unique name the query holds, reading them through the database's
 * workSpecDao store; the query keeps no database, so apply must be given one on each call.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads from the work database the stored work that a {@link WorkQuery} names. */
public final class WorkStatusQuery {
  private final WorkQuery query;

  public WorkStatusQuery(WorkQuery query) {
    this.query = query;
  }

  public List<WorkSpec> apply(WorkDatabase database) {
    WorkSpecStore store = database.workSpecDao();
    List<WorkSpec> specs = new ArrayList<>();
    for (String name : query.uniqueNames) {
      for (String id : store.getIdsForName(name)) {
        WorkSpec spec = store.get(id);
        // Ids whose spec can no longer be read come back null and are skipped; an id listed under
        // two names is added twice, in name order.
        if (spec != null) {
          specs.add(spec);
        }
      }
    }
    return specs;
  }
}
