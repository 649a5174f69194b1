/*
 * Contract for a named unit of background work that runs with a Context.
 */
package unnamed;

import android.content.Context;

public interface GcsWorkItem {
  Scheduler execute(Context context);

  String getWorkItemName();
}
