package unnamed;

/** The choices of the Wi-Fi Assistant disclaimer, answered by the screen that shows it. */
public interface OptInCallback {
    /** The user accepted: get VPN consent and opt in. */
    void connectVpn();

    /** The user declined: stop offering the Wi-Fi Assistant. */
    void onDismissed();

    /** The user left the dialog without choosing. */
    void onCancelled();
}
