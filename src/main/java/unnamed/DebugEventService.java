/*
 * Holds an event and three sources, all final and set once by the constructor; the class has no
 * behaviour of its own.
 */
package unnamed;

/** Keeps debug events so the next metrics can carry them as debug logs. */
public final class DebugEventService {
  public final DebugEvent event;
  public final ConfigSource configSource;
  public final ConfigSource dispatcherSource;
  public final ConfigSource enabledSource;

  public DebugEventService(
      DebugEvent event,
      ConfigSource configSource,
      ConfigSource dispatcherSource,
      ConfigSource enabledSource) {
    this.event = event;
    this.configSource = configSource;
    this.dispatcherSource = dispatcherSource;
    this.enabledSource = enabledSource;
  }
}
