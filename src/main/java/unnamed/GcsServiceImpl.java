/*
 * Bound service that returns a BridgeStateServiceStub only when PackageUtil.isGoogleVpnApp accepts
 * this service's context, otherwise null, and runs ProcessUtil.checkCurrentProcess when created.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GcsServiceImpl
        extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        if (!PackageUtil.isGoogleVpnApp(this)) {
            return null;
        }
        return new BridgeStateServiceStub(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProcessUtil.checkCurrentProcess(this);
    }
}
