/*
 * Binder interface to run a named work item with a byte payload and a callback.
 */
package unnamed;

import android.os.IInterface;

public interface WorkItemService extends IInterface
{
    void runWorkItem(final String workItemName, final byte[] payload, final WorkItemCallback callback);
}
