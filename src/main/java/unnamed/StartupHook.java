/*
 * Adds a start step, taking no arguments and giving no result, to ConfigSource.
 */
package unnamed;

/** A binding that must run its start step before the executors that depend on it are built. */
public interface StartupHook extends ConfigSource {
  void start();
}
