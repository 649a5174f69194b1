/*
 * Base for Runnable tasks that act on a shared WifiSuggestionManager, with an optional argument
 * that the one-argument constructor leaves null.
 */
package unnamed;

abstract class WifiRunnable implements Runnable {
    final WifiSuggestionManager manager;
    final Object arg;

    public WifiRunnable(WifiSuggestionManager manager) {
        this(manager, null);
    }

    public WifiRunnable(WifiSuggestionManager manager, Object obj) {
        this.manager = manager;
        arg = obj;
    }
}
