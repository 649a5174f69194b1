/*
 * Binder interface for reporting a message string and completion back to a caller.
 */
package unnamed;

import android.os.IInterface;

public interface WorkItemCallback extends IInterface
{
    void onComplete();
    
    void onMessage(final String message);
}
