/*
 * A value wrapper for a work spec id. It is equal and hashed on that id alone, so two WorkIds for
 * the same stored request compare equal.
 */
package unnamed;

/** Identifies one stored work request for the processor. */
public final class WorkId {
  public final String workSpecId;

  public WorkId(String workSpecId) {
    this.workSpecId = workSpecId;
  }

  @Override
  public boolean equals(Object o) {
    // workSpecId must not be null, because equals and hashCode both dereference it.
    return o instanceof WorkId && workSpecId.equals(((WorkId) o).workSpecId);
  }

  @Override
  public int hashCode() {
    return workSpecId.hashCode();
  }

  @Override
  public String toString() {
    return "WorkId(" + workSpecId + ")";
  }
}
