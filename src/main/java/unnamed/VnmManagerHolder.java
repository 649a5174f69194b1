/*
 * Process-wide holder for the VNM client and its data store, published through the static volatile
 * instance. Callers use withInstance or getInstanceOptional, so work is skipped while no holder is
 * set. The instance methods check the current process before forwarding to the client.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import j$.util.Optional;

import java.util.function.Consumer;

public final class VnmManagerHolder {

  public static final Object LOCK = new Object();
  public static volatile VnmManagerHolder instance;
  public final VnmHandler vnmClient;
  public final ConfigHolder dataStore;

  public final void registerCallback(Context context, VnmCallback vnmCallback) {
    ProcessUtil.checkCurrentProcess(context);
    vnmClient.addCallback(vnmCallback);
  }

  public final void registerWifiCallback(Context context, EnableBridgeArgs callback) {
    ProcessUtil.checkCurrentProcess(context);
    vnmClient.enableBridge(callback);
  }

  /** Disables Bridge through the VNM controller; the callback is run once it is done. */
  public final void disableBridge(Context context, BridgeTaskCallback callback) {
    ProcessUtil.checkCurrentProcess(context);
    vnmClient.disable(callback);
  }

  public static Optional getInstanceOptional() {
    return Optional.ofNullable(instance);
  }

  public static void withInstance(Consumer consumer) {
    // The field is read once into a local, so another thread clearing it cannot make the check
    // pass and the use fail.
    VnmManagerHolder holder = instance;
    if (holder != null) {
      // For example, with instance null the consumer is never called, so requests such as
      // WIFI_REFRESH are dropped rather than queued.
      consumer.accept(holder);
    }
  }

  public VnmManagerHolder(VnmHandler vnmClient, ConfigHolder dataStore) {
    this.vnmClient = vnmClient;
    this.dataStore = dataStore;
  }

  public static boolean isInstanceReady() {
    return instance != null;
  }

  public static boolean isVnmSupported(Context context) {
    // Requires both the Wi-Fi system feature and the system user. Without a UserManager, the user
    // check passes.
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)
            && SystemUserUtil.isCallerSystemUser(context);
  }

}
