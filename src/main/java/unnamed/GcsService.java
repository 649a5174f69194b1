/*
 * Abstract bound service that hands out a GcsServiceStub only when PackageUtil.isGoogleVpnApp
 * accepts this service's own context, and runs ProcessUtil.checkCurrentProcess on creation.
 * Subclasses implement onAccountsChanged, which takes an enabled flag, an attached flag and an
 * account.
 */
package unnamed;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcsService
        extends Service {
    public static final FluentLogger LOGGER = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/GcsService");

    public abstract void onAccountsChanged(boolean enabled, boolean attached, Account account);

    @Override
    public final IBinder onBind(Intent intent) {
        // A null binder from onBind gives the binding client no interface to call.
        if (!PackageUtil.isGoogleVpnApp(this)) {
            return null;
        }
        return new GcsServiceStub(this, this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProcessUtil.checkCurrentProcess(this);
    }
}
