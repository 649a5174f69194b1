/*
 * Builds one logging session lazily on the first transmit, using the log source the config
 * resolves for its package. Every metric is then sent as a new event on that session, with the
 * account name blanked first when anonymous holds true.
 */
package unnamed;

import android.content.Context;

import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricSnapshotTransmitter;

/** Sends each metric as one event of the package's log source, through a logging session. */
public final class ClearcutTransmitter implements MetricTransmitter {
  private final Context context;
  private final ConfigRecord anonymous;
  private final ClearcutConfig config;
  private final ClearcutMetricSnapshotTransmitter snapshotTransmitter;
  private LogSession session;

  /** When {@code anonymous} holds true, metrics are sent without the session's account. */
  public ClearcutTransmitter(
      Context context,
      ConfigRecord anonymous,
      ClearcutConfig config,
      ClearcutMetricSnapshotTransmitter snapshotTransmitter) {
    this.context = context;
    this.anonymous = anonymous;
    this.config = config;
    this.snapshotTransmitter = snapshotTransmitter;
  }

  @Override
  public ListenableFuture transmit(MetricProto metric) {
    LogEventBuilder event = session().newEvent(metric);
    // An absent record, or one holding false, leaves the session's account name on the event.
    if (Boolean.TRUE.equals(anonymous.orNull())) {
      event.accountName = null;
    }
    event.send();
    // The same constant future is returned for every metric and carries no outcome of the send.
    return ImmediateFuture.NULL;
  }

  @Override
  public TransmitterType getTransmitterType() {
    return TransmitterType.CLEARCUT;
  }

  /**
   * Synchronized so that concurrent first calls build only one session; later calls return the
   * cached one.
   */
  private synchronized LogSession session() {
    if (session == null) {
      String logSource = config.logSourceResolver.resolve(config.packageName);
      session = LogSession.builder(context, logSource).build();
    }
    return session;
  }
}
