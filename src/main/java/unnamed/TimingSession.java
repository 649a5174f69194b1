/*
 * A shared holder: State keeps two times and Marks records which of them were set. All fields are
 * volatile, so a write on one thread is seen by readers on other threads.
 */
package unnamed;

/** A timed stretch of work: when it started and stopped, in elapsed-realtime milliseconds. */
public final class TimingSession {
  /** Which of the two times have been recorded. */
  public static final class Marks {
    public volatile boolean started;
    public volatile boolean stopped;
  }

  /** The recorded times; zero means not recorded yet. */
  public static final class State {
    public volatile long startedAt;
    public volatile long stoppedAt;
    public final Marks marks = new Marks();
  }

  public final State state = new State();
}
