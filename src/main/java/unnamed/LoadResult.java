/*
 * Carries a loaded Typeface and its status as one immutable value handed back from a font load.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The outcome of a background font load: status 0 with the loaded typeface, or a non-zero failure
 * status with no typeface.
 */
public final class LoadResult {
    public final Typeface typeface;
    public final int status;

    public LoadResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
