/*
 * Records the active data subscription ID from a telephony callback run on the given executor, and
 * opens a latch so a waiting thread can read it.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

final class SubscriptionIdListener extends PhoneStateListener {
  public volatile int subscriptionId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
  /**
   * Opens on the first callback only; later callbacks still overwrite subscriptionId.
   */
  public final CountDownLatch subscriptionIdLatch = new CountDownLatch(1);

  public SubscriptionIdListener(Executor executor) {
    super(executor);
  }

  @Override
  public final void onActiveDataSubscriptionIdChanged(int subId) {
    subscriptionId = subId;
    subscriptionIdLatch.countDown();
  }
}
