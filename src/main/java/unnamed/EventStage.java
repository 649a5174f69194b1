/*
 * Event builder that puts a payload into its proto when it is constructed. notifyObservers passes
 * control through factories: the session's own list first, then the global list. Each factory's
 * stage replaces the previous one, and a null from any factory stops the chain. buildEvent
 * serializes the proto and wraps it with the session's package, version code, account, log source
 * and scopes.
 */
package unnamed;

import java.util.List;

public final class EventStage extends EventBuilder {

  public EventStage(LogSessionImpl session, ByteString payload) {
    super(session);
    // The proto instance may be shared and immutable, so it is copied before fields are written
    // into it directly.
    if (!protoBuilder.instance.isMutable()) {
      protoBuilder.copyOnWrite();
    }
    LogEventProto pending = (LogEventProto) protoBuilder.instance;
    // mark the payload field as present
    pending.bitField0 |= 0x800;
    pending.payload = payload;
  }

  @Override
  public final EventBuilder notifyObservers() {
    EventStage stage = this;
    // Only the stage from the last factory is kept. With no factories registered, the result is
    // this stage.
    for (EventStageFactory observer : (List<EventStageFactory>) ((LogSessionImpl) session).observers) {
      stage = observer.create();
      if (stage == null) {
        return null;
      }
    }
    for (EventStageFactory observer : (List<EventStageFactory>) LogSessionImpl.GLOBAL_OBSERVERS) {
      stage = observer.create();
      if (stage == null) {
        return null;
      }
    }
    return stage;
  }

  @Override
  public final LogEvent buildEvent() {
    // Builds the message once and uses it both as the event's message and as its serialized bytes,
    // so the two match.
    LogEventProto message = (LogEventProto) protoBuilder.build();
    LogSessionImpl log = (LogSessionImpl) session;

    return new LogEvent(new LogEventContext(log.packageName,
          LogSessionBase.getVersionCode(log.context), accountName, logSourceName, log.scopes),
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
    throw null;
  }
}
