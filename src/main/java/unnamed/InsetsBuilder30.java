/*
 * Reuses the API 29 builder but sets the insets by type instead.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Builds window insets from API 30, where the system window insets are the insets of the system
 * bars.
 */
public class InsetsBuilder30 extends InsetsBuilder29 {

    public InsetsBuilder30(WindowInsetsCompat insets) {
        super(insets);
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        // Only the system bar insets change; other inset types keep their values.
        builder.setInsets(WindowInsets.Type.systemBars(), insets.toPlatformInsets());
    }
}
