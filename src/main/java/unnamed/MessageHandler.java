/*
 * Handles Android messages for a probe session and names itself.
 */
package unnamed;

import android.os.Message;

interface MessageHandler {

    void handleMessage(ProbeSession session, Message msg);

    String describe();
}
