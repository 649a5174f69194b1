/*
 * Wraps a platform builder seeded from the given insets; the setter passes values through, and
 * build wraps the result.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds window insets on API 29 with the platform {@link WindowInsets.Builder}. */
public class InsetsBuilder29 extends InsetsBuilder {
    /**
     * Package-visible so the API 30 subclass can use the same builder.
     */
    final WindowInsets.Builder builder;

    public InsetsBuilder29(WindowInsetsCompat insets) {
        builder = new WindowInsets.Builder(insets.toWindowInsets());
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(builder.build());
    }
}
