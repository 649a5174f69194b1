/*
 * Maps screen and idle-mode broadcasts onto the service's message handler. Leaving idle mode sends
 * a shutdown followed by message 5, screen off sends a shutdown followed by 28, and screen on
 * sends only 28.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {

    final AndroidContextWrapper service;

    public ScreenStateReceiver(AndroidContextWrapper service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // intent is not null-checked; the filter registered in onCreate delivers only its three
        // actions here.
        String action = intent.getAction();

        // An idle-mode change that finds the device still idle falls through every branch and does
        // nothing.
        if ("android.os.action.DEVICE_IDLE_MODE_CHANGED".equals(action)
                && !NetworkTypeUtil.isDeviceIdle(context)) {
            // The device has left idle mode.
            service.messageHandler.sendShutdown();
            service.messageHandler.sendEmptyMessage(5);
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            service.messageHandler.sendEmptyMessage(28);
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            service.messageHandler.sendShutdown();
            service.messageHandler.sendEmptyMessage(28);
        }
    }
}
