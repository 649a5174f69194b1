package unnamed;

import android.view.View;

/**
 * Reads flags of views.
 */
public final class ViewFlags {
    private ViewFlags() {
    }

    /** The system UI visibility flags of the view's window. */
    public static int getWindowSystemUiVisibility(View view) {
        return view.getWindowSystemUiVisibility();
    }
}
