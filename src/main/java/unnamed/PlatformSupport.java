/*
 * A stateless version gate that reads SDK_INT on every call; check it before using the suggestion
 * settings it names.
 */
package unnamed;

import android.os.Build;

/** Which Wi-Fi suggestion settings the platform takes. */
public final class PlatformSupport {
    private PlatformSupport() {
    }

    /** Carrier-merged suggestions and their MAC randomization setting exist from S (31) on. */
    public static boolean supportsAdvancedSuggestions() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
