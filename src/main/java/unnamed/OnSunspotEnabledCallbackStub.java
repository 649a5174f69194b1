/*
 * Receives the untrusted-Wi-Fi outcome over Binder and publishes it to a waiting thread. Code 1
 * sets the shared flag to true; code 2 logs an error and sets it to false. Both then count down
 * the shared latch. Because the flag is set before the countdown, a thread that awaits the latch
 * reads the final value.
 */
package unnamed;

import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnSunspotEnabledCallbackStub
    extends AidlStub
    implements OnSunspotEnabledCallback {
  AtomicBoolean enabled;
  CountDownLatch latch;

  public OnSunspotEnabledCallbackStub() {
    super("com.google.android.apps.gcs.service.IOnSunspotEnabledCallback");
  }

  public OnSunspotEnabledCallbackStub(AtomicBoolean enabled, CountDownLatch latch) {
    super("com.google.android.apps.gcs.service.IOnSunspotEnabledCallback");
    this.enabled = enabled;
    this.latch = latch;
  }

  @Override
  protected final boolean onInternalTransact(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 1:
        {
          onEnabled();
          break;
        }
      case 2:
        {
          onDisabled();
          break;
        }
      default:
        return false;
    }
    return true;
  }

  @Override
  public final void onEnabled() {
    enabled.set(true);
    latch.countDown();
  }

  @Override
  public final void onDisabled() {
    GcsLog.logError("%s: Gcs-lib not initialized in GCS app!, skip", "LegacyPaidWifiInGcs");
    enabled.set(false);
    latch.countDown();
  }
}
