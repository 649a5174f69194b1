/*
 * Gives true only when both checks pass, and asks ChellState.isSupported only after
 * WfaManager.isWfaAvailable returns true.
 */
package unnamed;

import android.content.Context;

/** Whether the Wi-Fi Assistant can work here: available for the user and supported on the device. */
public final class Availability {
    private Availability() {
    }

    public static boolean isAvailable(Context context) {
        return WfaManager.isWfaAvailable(context) && ChellState.isSupported(context);
    }
}
