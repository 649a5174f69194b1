/*
 * Six event constants; WifiNetworkCallback dispatches two of them to the task runner.
 */
package unnamed;

public enum WifiEvent {
    SETUP_LIB,
    CHANGE_WIFI_STATE_REVOKED,
    CHANGE_WIFI_STATE_GRANTED,
    HANDLE_NETWORK_CAPABILITIES_CHANGED,
    ON_WIFI_DISCONNECTED,
    MAYBE_UNREGISTER_CALLBACKS
}
