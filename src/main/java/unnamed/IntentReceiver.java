/*
 * Keeps a concurrent map from action to handler.
 */
package unnamed;

import android.content.Intent;

/** Hands an intent that reached the app to the handler registered for its action, if any. */
public final class IntentReceiver {
    private static final java.util.Map<String, IntentHandler> handlers =
            new java.util.concurrent.ConcurrentHashMap<>();

    private IntentReceiver() {}

    /** Makes the handler take the intents with the action. */
    public static void register(String action, IntentHandler handler) {
        // A second handler for the same action replaces the first; ConcurrentHashMap rejects a
        // null action or a null handler.
        handlers.put(action, handler);
    }

    public static void handle(Intent intent) {
        // The null action is checked first because ConcurrentHashMap.get throws on a null key.
        IntentHandler handler = intent.getAction() == null ? null : handlers.get(intent.getAction());
        if (handler == null) {
            // An intent with no matching handler is logged and dropped.
            GcsLog.logWarning("No handler for intent %s", intent);
            return;
        }
        handler.handleIntent(intent);
    }
}
