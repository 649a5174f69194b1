/*
 * Service connection that pushes one bridge status to a remote service as soon as the connection
 * comes up. The extras bundle and BridgeStatus are fixed at construction. onServiceConnected wraps
 * the binder in a BridgeStatusServiceProxy, writes both values into a request parcel in order and
 * sends it as one-way transaction code 1. A disconnect is only logged; nothing is resent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BridgeStatusServiceConnection
        implements ServiceConnection {
    /**
     * Written into the parcel before bridgeStatus; the parcel's write order is the order the
     * remote side has to read in.
     */
    private final Bundle extras;
    private final BridgeStatus bridgeStatus;

    public BridgeStatusServiceConnection(Bundle extras, BridgeStatus bridgeStatus) {
        this.extras = extras;
        this.bridgeStatus = bridgeStatus;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BridgeStatusService.LOGGER.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService$SendBridgeStatusConnection", "onServiceDisconnected", 127, "BridgeStatusService.java").log("Disconnected from %s", (Object) name.flattenToShortString());
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        BridgeStatusService.LOGGER.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService$SendBridgeStatusConnection", "onServiceConnected", 114, "BridgeStatusService.java").log("Connected to %s", (Object) name.flattenToShortString());
        AidlProxy proxy;
        // With a null binder the proxy stays null. The NullPointerException from
        // createRequestParcel is then caught below and logged as a failed send.
        if (service == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns an object only for a binder in this process registered
            // under that descriptor. When that object is a BridgeStatusServiceProxy it is used
            // directly instead of being wrapped.
            IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.apps.tycho.IBridgeStatusService");
            if (queryLocalInterface instanceof BridgeStatusServiceProxy) {
                proxy = (BridgeStatusServiceProxy) queryLocalInterface;
            } else {
                proxy = new BridgeStatusServiceProxy(service);
            }
        }
        try {
            BridgeStatusService.LOGGER.atFine().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService$SendBridgeStatusConnection", "onServiceConnected", 118, "BridgeStatusService.java").log("Sending bridge status");
            Bundle extras = this.extras;
            BridgeStatus bridgeStatus = this.bridgeStatus;
            Parcel obtain = proxy.createRequestParcel();
            AidlParcels.writeParcelable(obtain, extras);
            AidlParcels.writeParcelable(obtain, bridgeStatus);
            // The one-way transaction returns without waiting for the remote side, so no remote
            // result is seen here; only failures raised locally reach the catch.
            proxy.transactOneway(1, obtain);
        } catch (Exception e) {
            LogHelper.logWithCause(BridgeStatusService.LOGGER.atSevere(), "Unable to send bridge status", "com/google/android/libraries/vpn/gcs/core/service/tycho/BridgeStatusService$SendBridgeStatusConnection", "onServiceConnected", 'y', "BridgeStatusService.java", (Throwable) e);
        }
    }
}
