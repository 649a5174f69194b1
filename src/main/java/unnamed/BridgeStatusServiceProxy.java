/*
 * Passes the binder and the interface descriptor string to AidlProxy and adds no methods of its
 * own.
 */
package unnamed;

import android.os.IBinder;

/**
 * Client of Tycho's IBridgeStatusService; code 1 (one-way) carries a bundle and a BridgeStatus.
 */
public final class BridgeStatusServiceProxy extends AidlProxy {

  public BridgeStatusServiceProxy(IBinder binder) {
    super(binder, "com.google.android.apps.tycho.IBridgeStatusService");
  }
}
