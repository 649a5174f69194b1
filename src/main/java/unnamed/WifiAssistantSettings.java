/*
 * Moves two things towards on, the toggle component's enabled state and the stored preference,
 * unless a switch change is pending.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gcs.receiver.WifiAssistantToggle;

/** Brings the Wi-Fi Assistant switch back in step with the system's choice of open Wi-Fi app. */
public final class WifiAssistantSettings {
    private WifiAssistantSettings() {
    }

    /**
     * The system names this app as its open Wi-Fi provider, so the switch (the toggle component
     * and its stored value) is turned on to match, unless the app itself just changed the switch
     * and waits for the system setting to follow.
     */
    public static void restore(Context context) {
        // The cast unboxes the stored flag; while it is set, neither the component nor the
        // preference is touched.
        if ((boolean) ChellPrefs.pendingToggleChange.get()) {
            return;
        }
        // The component is changed only when it is off; the preference is set either way.
        if (!WifiAssistantToggle.isComponentEnabled(context)) {
            Components.setEnabled(context, WifiAssistantToggle.class, true);
        }
        ChellPrefs.wifiAssistantEnabled.set(true);
    }
}
