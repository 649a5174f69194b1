package unnamed;

import j$.util.Optional;

/**
 * A wrapper around a String which identifies scheduled work, made of a work item name and an
 * optional sub-name.
 */
public final class WorkItemUniqueName {
  public String gcsLibWorkItemName;
  public Optional<String> subName;

  public WorkItemUniqueName() {}

  /**
   * Creates a builder for a unique name.
   *
   * @param gcsLibWorkItemName Defines a general kind (or family) of work
   */
  public static ResultBuilder create(String gcsLibWorkItemName) {
    ResultBuilder builder = new ResultBuilder(null, null);
    if (gcsLibWorkItemName == null) {
      throw new NullPointerException("Null gcsLibWorkItemName");
    }
    builder.workItemResult = gcsLibWorkItemName;
    return builder;
  }

  /** Returns a unique string (concatenation of both sub-components). */
  public final String getUniqueName() {
    return subName.isPresent() ? gcsLibWorkItemName + "_" + subName.get() : gcsLibWorkItemName;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof WorkItemUniqueName) {
      WorkItemUniqueName that = (WorkItemUniqueName) o;
      return this.gcsLibWorkItemName.equals(that.gcsLibWorkItemName)
          && this.subName.equals(that.subName);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return ((gcsLibWorkItemName.hashCode() ^ 1000003) * 1000003) ^ subName.hashCode();
  }

  @Override
  public final String toString() {
    return "WorkItemUniqueName{"
        + "gcsLibWorkItemName="
        + gcsLibWorkItemName
        + ", "
        + "subName="
        + subName
        + "}";
  }

  public WorkItemUniqueName(String gcsLibWorkItemName, Optional<String> subName) {
    this.gcsLibWorkItemName = gcsLibWorkItemName;
    this.subName = subName;
  }
}
