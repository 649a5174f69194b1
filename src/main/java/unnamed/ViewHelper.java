/*
 * Asks the view for a new window-insets dispatch when it is called.
 */
package unnamed;

import android.view.View;

/** View calls made once a view is attached to a window. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Asks for a new window-insets pass now that the view is attached. */
    public static void handleAttached(View view) {
        view.requestApplyInsets();
    }
}
