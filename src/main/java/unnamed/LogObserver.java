/*
 * A callback handed each event builder of a session, so it can read or change the event.
 */
package unnamed;

/** Sees every event of a logging session just before it is built, and may change it. */
public interface LogObserver {
  void onBuild(LogEventBuilder builder);
}
