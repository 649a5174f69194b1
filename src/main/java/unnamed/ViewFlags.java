/*
 * Passes through to View.getWindowSystemUiVisibility for the view's window flags.
 */
package unnamed;

import android.view.View;

/**
 * Reads flags of views.
 */
public final class ViewFlags {
    private ViewFlags() {
    }

    public static int getWindowSystemUiVisibility(View view) {
        return view.getWindowSystemUiVisibility();
    }
}
