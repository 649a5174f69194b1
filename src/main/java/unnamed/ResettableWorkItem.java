/*
 * Adds reset to the WorkItem contract; each implementer decides what undoing covers.
 */
package unnamed;

/** A work item that can also undo its scheduling and stored state. */
public interface ResettableWorkItem extends WorkItem {
  void reset();
}
