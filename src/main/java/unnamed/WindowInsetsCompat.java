/*
 * A thin wrapper that forwards each system-window inset query to the platform WindowInsets it
 * holds and hands that same object back from toWindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

/** The insets of a window, read through the platform {@link WindowInsets} it wraps. */
public final class WindowInsetsCompat {
    /**
     * Every getter dereferences this field, so a wrapper made with null fails on its first call,
     * not at construction.
     */
    final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public int getSystemWindowInsetLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }

    public int getSystemWindowInsetRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    /** Returns the platform insets. */
    public WindowInsets toWindowInsets() {
        return insets;
    }
}
