/*
 * Callable counterpart of WifiRunnable: holds the shared WifiSuggestionManager and an optional
 * argument, null when the one-argument constructor is used.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class WifiTask implements Callable {
    final WifiSuggestionManager manager;
    final Object arg;

    public WifiTask(WifiSuggestionManager manager) {
        this(manager, null);
    }

    public WifiTask(WifiSuggestionManager manager, Object obj) {
        this.manager = manager;
        arg = obj;
    }
}
