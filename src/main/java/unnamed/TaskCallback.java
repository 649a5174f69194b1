/*
 * Declares a single no-argument callback, run, that returns nothing.
 */
package unnamed;

public interface TaskCallback {

  void run();
}
