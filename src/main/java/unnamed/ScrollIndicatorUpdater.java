/*
 * A task posted to a dialog's list that, when run, refreshes the top and bottom indicator views
 * through DialogController's static helper.
 */
package unnamed;

import android.view.View;

/**
 * Updates the scroll indicators of a dialog's list once the list is laid out; posted to the list.
 * Kind 0 is the only kind.
 */
final class ScrollIndicatorUpdater implements Runnable {
    private final DialogController controller;
    private final View top;
    private final View bottom;

    ScrollIndicatorUpdater(DialogController controller, View top, View bottom, int kind) {
        this.controller = controller;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // The list is read from the controller when the task runs, not when it is made, so it sees
        // the list as laid out by then.
        DialogController.updateScrollIndicators(controller.listView, top, bottom);
    }
}
