/*
 * Holds the unique names to look up. The list is copied and wrapped as unmodifiable, so later
 * changes to the caller's list do not reach it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Which stored work to look up: the work enqueued under these unique names. */
public final class WorkQuery {
  public final List<String> uniqueNames;

  public WorkQuery(List<String> uniqueNames) {
    this.uniqueNames = Collections.unmodifiableList(new ArrayList<>(uniqueNames));
  }
}
