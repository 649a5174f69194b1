/*
 * One method the receiver calls with each matching intent.
 */
package unnamed;

import android.content.Intent;

/** Handles an intent delivered to a service of the app. */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
