/*
 * start begins reporting resolved targets to the callback, and shutdown ends it.
 */
package unnamed;

/** One resolution of a target URI; reports the resolved target to its callback until shut down. */
public abstract class ResolverCall {
  public abstract void start(ResolverCallback callback);

  public abstract void shutdown();
}
