/*
 * Holds string constants only; the private constructor prevents instances.
 */
package unnamed;

/** Descriptions of deferred work, shown while its future is pending. */
public final class Markers {
  /** Work handed to an executor to run once. */
  public static final String COMPLETE = "Executor.execute";

  private Markers() {}
}
