/*
 * Wraps the lookup of the telephony system service behind one static call; the class cannot be
 * instantiated.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Access to the telephony service. */
public final class TelephonyUtil {
    private TelephonyUtil() {
    }

    /** Returns the telephony manager, or null on a device without telephony. */
    public static TelephonyManager getTelephonyManager(Context context) {
        // Casting the lookup result does not fail on null.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
