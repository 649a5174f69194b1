/*
 * A Runnable that calls the AutoWifiCallback held as its listener with the Network it carries, and
 * uses kind to choose which callback runs.
 */
package unnamed;

import android.net.Network;

/**
 * Tells the Auto-Wifi callback, on the thread it is posted to, that a Passpoint network connected:
 * kind 7 when it may be ours, 8 when it is.
 */
public final class ListenerNotification implements Runnable {
    private final Object listener;
    private final Object network;
    private final int kind;
    private final Object extra;

    public ListenerNotification(Object listener, Object network, int kind, Object extra) {
        this.listener = listener;
        this.network = network;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kind 7 calls onPasspointSuggestionMaybeConnected, and every other kind, such as 8, calls
        // onPasspointSuggestionConnected. Both casts throw unless listener and network really have
        // those types.
        switch (kind) {
            case 7:
                ((AutoWifiCallback) listener).onPasspointSuggestionMaybeConnected((Network) network);
                return;
            default:
                ((AutoWifiCallback) listener).onPasspointSuggestionConnected((Network) network);
                return;
        }
    }
}
