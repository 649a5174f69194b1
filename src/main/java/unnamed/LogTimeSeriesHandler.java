/*
 * Publishes the session's config store at most once per configured interval while the feature flag
 * is on. It keeps message 11 queued as a delayed trigger, and turning the flag off removes that
 * pending message.
 */
package unnamed;

import android.os.Message;
import android.os.SystemClock;

final class LogTimeSeriesHandler implements MessageHandler {
  private long lastLogElapsed;

  public LogTimeSeriesHandler() {
    // Starting the clock at construction makes the first publish wait one full interval.
    this.lastLogElapsed = SystemClock.elapsedRealtime();
  }

  @Override
  public final void handleMessage(ProbeSession session, Message message) {
    int maxQueueSize = session.maxQueueSize;

    if ((Boolean) TunnelFlags.tsleEnabled.get()) {
      if (!session.listener.hasMessages(11)) {
        session.listener.sendEmptyMessageDelayed(11,
            ((Long) TunnelFlags.tslpmIntervalMillis.get()).longValue());
      }

      // With a 60000 ms interval, a call made 40000 ms after the last publish returns without
      // publishing.
      if (SystemClock.elapsedRealtime() - this.lastLogElapsed < ((Long) TunnelFlags.tslpmIntervalMillis.get()).longValue()) {
        return;
      }

      session.configStore.publish(session.service);
      this.lastLogElapsed = SystemClock.elapsedRealtime();
    } else {
      session.listener.removeMessages(11);
    }
  }

  @Override
  public final String describe() {
    return "LOG_TIME_SERIES";
  }
}
