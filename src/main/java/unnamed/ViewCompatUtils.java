/*
 * Converts between WindowInsetsCompat and platform WindowInsets around view calls.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window-inset calls on views, in {@link WindowInsetsCompat} terms. */
public final class ViewCompatUtils {
    private ViewCompatUtils() {
    }

    /** Returns the insets dispatched to the view's root, or null while it is not attached. */
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        // Null passes through, so callers can tell that the view is detached.
        return insets == null ? null : new WindowInsetsCompat(insets);
    }

    /** Lets the view apply the insets itself and returns what it leaves. */
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsets platformInsets = insets.toWindowInsets();
        WindowInsets result = view.onApplyWindowInsets(platformInsets);
        // When the view returns insets equal to those it was given, the caller's own compat object
        // comes back and no new wrapper is made.
        return result.equals(platformInsets) ? insets : new WindowInsetsCompat(result);
    }
}
