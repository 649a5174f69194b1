/*
 * Builds the disclaimer as a platform AlertDialog from an inflated layout. The network line is
 * shown only when the "ssid" argument is present and non-empty. Every button, and cancelling the
 * dialog, reports back through the host activity cast to OptInCallback, so that activity must
 * implement the interface.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The Wi-Fi Assistant disclaimer: what the assistant does, the network it is offered for (the
 * "ssid" argument) and the choices Accept, No thanks and Not now, answered through the
 * {@link OptInCallback} of the activity that shows it. Backing out of the dialog counts as Not now.
 */
public final class DisclaimerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.wfa_disclaimer_dialog, null);
        Bundle args = getArguments();
        // Missing arguments and a missing key both give null, which leaves the network line as
        // inflated.
        String ssid = args == null ? null : args.getString("ssid");
        // TextUtils.isEmpty treats null and an empty string alike.
        if (!TextUtils.isEmpty(ssid)) {
            TextView ssidView = (TextView) view.findViewById(R.id.wfa_disclaimer_ssid);
            // The ssid goes through GcsSettings.displaySsid before it is formatted into the string
            // resource.
            ssidView.setText(getString(R.string.wfa_disclaimer_network, GcsSettings.displaySsid(ssid)));
            ssidView.setVisibility(View.VISIBLE);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.wfa_disclaimer_title)
                .setView(view)
                .setPositiveButton(R.string.wfa_disclaimer_accept, (dialog, which) -> callback().connectVpn())
                .setNegativeButton(R.string.wfa_disclaimer_dismiss, (dialog, which) -> callback().onDismissed())
                .setNeutralButton(R.string.wfa_disclaimer_cancel, (dialog, which) -> callback().onCancelled())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Pressing Back or touching outside cancels the dialog; it is reported as onCancelled, the
        // same call the neutral button makes.
        super.onCancel(dialog);
        callback().onCancelled();
    }

    private OptInCallback callback() {
        // An activity that does not implement OptInCallback makes this cast throw
        // ClassCastException.
        return (OptInCallback) getActivity();
    }
}
