/*
 * Event builder that keeps a byte source and converts it to the payload only when buildEvent runs.
 * notifyObservers lets the session's observers, then the global ones, inspect the builder in place
 * and always returns it. dispatch allows one use and hands the builder to the session's
 * dispatcher. buildEvent then serializes the proto and adds the session's package, version code,
 * account and scopes.
 */
package unnamed;

import java.util.List;

/** An event builder for producing {@link LogEvent} instances. */
public final class LogEventBuilder extends EventBuilder {

  public ProtoExtensions extensions;
  /**
   * Read only in buildEvent, so the payload reflects the source as it stands at build time, not
   * when the builder was created.
   */
  private final ByteStringSource bytes;

  public LogEventBuilder(LogSession session, ByteStringSource bytes) {
    super(session);
    this.bytes = bytes;
  }

  @Override
  public final EventBuilder notifyObservers() {
    for (LogObserver observer : (List<LogObserver>) ((LogSession) session).observers) {
      observer.onBuild(this);
    }
    for (LogObserver observer : (List<LogObserver>) LogSession.GLOBAL_OBSERVERS) {
      observer.onBuild(this);
    }
    return this;
  }

  @Override
  public final LogEvent buildEvent() {
    ByteString payload = bytes.toByteString();
    // The proto instance may be shared and immutable, so it is copied before the payload is
    // written into it.
    if (!protoBuilder.instance.isMutable()) {
      protoBuilder.copyOnWrite();
    }
    LogEventProto pending = (LogEventProto) protoBuilder.instance;
    // mark the payload field as present
    pending.bitField0 |= 0x800;
    pending.payload = payload;
    LogEventProto message = (LogEventProto) protoBuilder.build();
    return new LogEvent(
        new LogEventContext(((LogSession) session).packageName,
            LogSessionBase.getVersionCode(((LogSession) session).context),
            accountName, logSourceName, ((LogSession) session).scopes),
        message,
        message.toByteArray(),
        LogSessionBase.toIntArray(null),
        strings != null ? strings.toArray(LogSessionBase.EMPTY_STRINGS) : null,
        LogSessionBase.toIntArray(extraId),
        experiments != null ? experiments.toArray(LogSessionBase.EMPTY_EXPERIMENTS) : null,
        tags != null ? tags.toArray(LogSessionBase.EMPTY_STRINGS) : null,
        message.retryCount);
  }

  @Override
  public final PendingResult dispatch() {
    // The flag is set before dispatching, so a second call throws even if the first dispatch
    // failed.
    if (used) {
      throw new IllegalStateException("do not reuse LogEventBuilder");
    }
    used = true;
    return ((LogSession) session).dispatcher.dispatch(this);
  }
}
