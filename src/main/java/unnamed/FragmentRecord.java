/*
 * Tracks one fragment's bookkeeping: its index, container, views, saved state and lifecycle flags,
 * plus the manager that holds its host. setManager moves the host's registration whenever that
 * manager changes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentRecord {
    int stateIndex;
    int containerId;
    ViewGroup container;
    Fragment host;
    int targetRequestCode;
    /**
     * Final and fixed by the constructor.
     */
    final int index;
    public FragmentManager manager;
    Context context;
    View view;
    View animatingView;
    Bundle savedState;
    boolean added;
    boolean retainInstance;
    boolean detached;
    boolean hidden;
    boolean inLayout;

    public FragmentRecord(int index) {
        this.retainInstance = false;
        this.index = index;
    }

    // Moves the host from the old manager to the new one.
    final void setManager(FragmentManager newManager) {
        // Passing the current manager again does nothing, so the host is not removed and then
        // re-added.
        if (newManager != this.manager) {
            if (this.manager != null) {
                this.manager.removeFragment(this.host);
            }
            this.manager = newManager;
            // A null new manager only clears the field after the removal. A null host skips the
            // add.
            if (newManager != null && this.host != null) {
                newManager.addFragment(this.host);
            }
        }
    }
}
