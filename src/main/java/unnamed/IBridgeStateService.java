package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for continuous VPN status queries.
 */
public interface IBridgeStateService extends IInterface {
   void getContinuousVpnStatus(ContinuousVpnStatusCallback callback) throws RemoteException;
}
