/*
 * Holds one process name, set once at construction.
 */
package unnamed;

/** Where thread statistics are read for: the name of this process. */
public final class StatsReader {
  public final String processName;

  public StatsReader(String processName) {
    this.processName = processName;
  }
}
