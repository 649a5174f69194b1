/*
 * Abstract base: subclasses decide how observers are told, how the event is built and how it is
 * dispatched, and send chains these steps together.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An event of a logging session being built: the event message, the account and log source, and
 * the lists sent along. {@link #send} lets the observers see it, then dispatches it once.
 */
public abstract class EventBuilder {
  public final LogSessionBase session;
  public final MessageBuilder protoBuilder = LogEventProto.DEFAULT_INSTANCE.createBuilder();
  public String accountName;
  public String logSourceName;
  public ArrayList<String> strings;
  public ArrayList<Integer> extraId;
  public ArrayList<Experiment> experiments;
  public ArrayList<String> tags;
  public int reportId;
  public boolean used;

  public EventBuilder(LogSessionBase session) {
    // Account and log source default to the session's values; logSourceName comes from the
    // session's package name.
    this.session = session;
    this.accountName = session.accountName;
    this.logSourceName = session.packageName;
  }

  /** Lets the session's observers see the event; null means the event is dropped. */
  public abstract EventBuilder notifyObservers();

  public abstract LogEvent buildEvent();

  public abstract PendingResult dispatch();

  /** Sends the event; null when an observer dropped it. */
  public LogResult send() {
    EventBuilder event = notifyObservers();
    if (event == null) {
      return null;
    }
    // Dispatch runs on the builder the observers returned, which may differ from this one. A
    // result that is not a LogResult is waited on through await() and then wrapped.
    PendingResult result = event.dispatch();
    return result instanceof LogResult ? (LogResult) result : new LogResult(result.await());
  }
}
