package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Once connected to the GCS app's service, tells it on a thread of its own that Sunspot is merged
 * into this library (legacy Sunspot off) and whether untrusted Wi-Fi is requested; the service
 * answers through the callback.
 */
public final class LegacySunspotCallback implements ServiceConnection {
    public final Context context;
    public final OnSunspotEnabledCallbackStub callback;
    public GcsServiceApi service;
    private boolean started;

    public LegacySunspotCallback(Context context, OnSunspotEnabledCallbackStub callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // The update is sent at most once per connection.
        if (started) {
            return;
        }
        started = true;
        // queryLocalInterface returns the in-process object when the service lives in this
        // process, so no proxy is needed then.
        IInterface local = binder == null ? null : binder.queryLocalInterface("com.google.android.apps.gcs.service.IGcsService");
        service = local instanceof GcsServiceApi ? (GcsServiceApi) local : new GcsServiceProxy(binder);
        // The remote call runs off the callback thread, since ServiceConnection callbacks arrive
        // on the main thread.
        new Thread(this::update, "LegacySunspotUpdate").start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        InMemoryLogs.logWithTag("LegacyPaidWifiInGcs", "Disconnected from %s", name.flattenToShortString());
        synchronized (this) {
            // Clearing the flag lets the next onServiceConnected send the update again.
            started = false;
        }
    }

    private void update() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("disable_legacy_sunspot", true);
            bundle.putBoolean("sunspot_merged", true);
            bundle.putBoolean("request_untrusted_wifi", Hs2Provisioner.shouldRequestUntrustedWifi(context));
            InMemoryLogs.logWithTag("LegacyPaidWifiInGcs", "Updating with params='%s'", bundle);
            service.setUntrustedWifiEnabled(bundle, callback);
        } catch (RuntimeException e) {
            GcsLog.logErrorWithThrowable(e, "Failed to update legacy sunspot status in GCS");
        } finally {
            // The service is dropped after every attempt, whether it succeeded or not.
            service = null;
        }
    }

    /** Ends an update made through the client: its service is let go. */
    public static void finishUpdate(LegacySunspotCallback client) {
        client.service = null;
    }
}
