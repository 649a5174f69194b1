/*
 * Static log helpers for work items that write to the in-memory logs, using the work item's name
 * as the tag.
 */
package unnamed;

import android.content.Context;

/** Log lines of work items. */
public final class WorkItemLog {
  private WorkItemLog() {}

  /** Notes that a work item did nothing because its flag is off. */
  public static void logSkipped(Context context, String workItemName) {
    InMemoryLogs.logWithTag(workItemName, "Disabled by flag. Skip running.");
  }
}
