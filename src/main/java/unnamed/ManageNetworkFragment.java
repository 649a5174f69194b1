/*
 * Builds an AlertDialog from the "ssid" argument. The positive button broadcasts the consent
 * intent from NetworkEvaluationReceiver, the negative button has the host activity send its reject
 * broadcast, and the neutral button only closes the dialog. onDismiss then ends the host activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.gcs.chell.activity.ManageNetworkActivity;
import com.google.android.apps.gcs.chell.receiver.NetworkEvaluationReceiver;

/**
 * The dialog about one open network (the "ssid" argument) offered in notification 3: Connect lets
 * the Wi-Fi Assistant connect through it, Forget network rejects it. Its activity closes with it.
 */
public final class ManageNetworkFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // The raw SSID goes into the consent broadcast, while the title and message show the
        // displaySsid form; a missing argument gives null here.
        String ssid = getArguments().getString("ssid");
        String shownSsid = GcsSettings.displaySsid(ssid);
        return new AlertDialog.Builder(activity)
                .setTitle(shownSsid)
                .setMessage(getString(R.string.wfa_manage_network_message, shownSsid))
                .setPositiveButton(R.string.network_notification_consent,
                        (dialog, which) -> activity.sendBroadcast(
                                NetworkEvaluationReceiver.createConsentedIntent(activity, ssid)))
                .setNegativeButton(R.string.network_notification_reject,
                        (dialog, which) -> ((ManageNetworkActivity) activity).sendRejectBroadcast())
                .setNeutralButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity is null once the fragment is detached, so nothing is finished then.
        Activity activity = getActivity();
        // The dialog is all the activity shows; a dismissal for a configuration change keeps it.
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
