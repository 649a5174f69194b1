/*
 * Builds the PendingIntents for the onboarding notification's choices and cancels that
 * notification. All intents use request code 0 and FLAG_UPDATE_CURRENT, so a later intent with the
 * same identity replaces the extras, such as the SSID, of an earlier one.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gcs.WifiAssistantOptInActivity;
import com.google.android.apps.gcs.receiver.OnboardingReceiver;

/** The intents of the onboarding notification (id 4) and its cancelling. */
public final class OnboardingNotifications {
    private static final int NOTIFICATION_ID = 4;

    private OnboardingNotifications() {
    }

    /** "Yes": opens the Wi-Fi Assistant opt-in screen for the network. */
    public static PendingIntent createYesIntent(Context context, String ssid) {
        Intent intent = WifiAssistantOptInActivity.createIntent(context, ssid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntentFlags.defaultFlags() | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** An action of the notification ("No", swipe), sent back to OnboardingReceiver with the SSID. */
    public static PendingIntent createActionIntent(Context context, String action, String ssid) {
        // The action string is part of the intent's identity, so each action gets its own
        // PendingIntent, while a new SSID for the same action updates the extra.
        Intent intent = new Intent(context, OnboardingReceiver.class).setAction(action).putExtra("ssid", ssid);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntentFlags.defaultFlags() | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancel(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
