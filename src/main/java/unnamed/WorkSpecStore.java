/*
 * The storage contract for WorkSpec rows, which are looked up by id, unique name, tag or enqueued
 * state.
 */
package unnamed;

import java.util.List;

/** Reads and writes the stored work requests. */
public interface WorkSpecStore {
  void insert(WorkSpec spec);

  WorkSpec get(String id);

  /** The ids of the work stored under a unique name, finished or not. */
  List<String> getIdsForName(String name);

  List<String> getIdsForTag(String tag);

  /** The enqueued work, soonest first. */
  List<WorkSpec> getEnqueued();

  List<WorkSpec> getAll();

  void update(WorkSpec spec);

  void setState(String id, int state);
}
