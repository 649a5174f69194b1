/*
 * Builds a broadcast pending intent, registers it with ConnectivityManager for Wi-Fi networks that
 * have internet capability, and then updates the dependent receivers. Calling launch again
 * registers the same pending intent again.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.google.android.apps.gcs.chell.receiver.VpnServiceStartingReceiver;

/**
 * Starts the Wi-Fi Assistant's watch on Wi-Fi: the system sends NETWORK_AVAILABLE, with the
 * network in "android.net.extra.NETWORK", to VpnServiceStartingReceiver whenever a Wi-Fi network
 * with internet comes up, and the assistant's receivers are brought up to date.
 */
public final class ChellLauncher {
    private ChellLauncher() {
    }

    public static void launch(Context context) {
        // The application context is used for the intent, the pending intent and the system
        // service, so none of them is tied to a short-lived component.
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, VpnServiceStartingReceiver.class)
                .setAction("com.google.android.apps.gcs.chell.receiver.NETWORK_AVAILABLE");
        // The system adds the network to the intent, so it must stay mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // Request code 0 with an equal intent yields the same pending intent on every call, which
        // is what lets the registration replace the earlier one.
        PendingIntent callback = PendingIntent.getBroadcast(appContext, 0, intent, flags);
        // The callback fires only for networks that have both the Wi-Fi transport and the internet
        // capability.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering the same pending intent again replaces the earlier registration.
        connectivityManager.registerNetworkCallback(request, callback);
        // Runs after the registration on every launch, so the receivers' enabled state follows the
        // current Wi-Fi Assistant state.
        ChellUtils.syncComponents(appContext);
    }
}
