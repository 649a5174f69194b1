/*
 * Holds a platform WindowInsets and swaps in a changed copy on each set.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds window insets below API 29, where the platform insets replace their own values. */
public class InsetsBuilderBase extends InsetsBuilder {
    private WindowInsets insets;

    public InsetsBuilderBase(WindowInsetsCompat insets) {
        this.insets = insets.toWindowInsets();
    }

    @Override
    public void setSystemWindowInsets(Insets systemWindowInsets) {
        // replaceSystemWindowInsets returns a new object, so the field must take the return value;
        // the old insets are left as they were.
        insets = insets.replaceSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top,
                systemWindowInsets.right, systemWindowInsets.bottom);
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(insets);
    }
}
