/*
 * An immutable verdict on one Wi-Fi network: accept it, or avoid it with a reason code and a
 * duration.
 */
package unnamed;

/**
 * What the assistant tells the scorer about a network: accept it, or avoid it for a number of
 * seconds for a reason (1 generic, 2 to 5 the connectivity problems the VPN found).
 */
public final class NetworkRecommendation {
    public final WifiNetworkKey key;
    public final boolean accept;
    public final int reason;
    public final int seconds;

    public NetworkRecommendation(WifiNetworkKey key, boolean accept, int reason, int seconds) {
        this.key = key;
        this.accept = accept;
        this.reason = reason;
        this.seconds = seconds;
    }

    @Override
    public String toString() {
        // Reason and seconds print only for avoid, as in "NetworkRecommendation[key, avoid
        // reason=2 for 60s]". Accept prints just ", accept" after the key.
        return "NetworkRecommendation[" + key + (accept ? ", accept" : ", avoid reason=" + reason
                + " for " + seconds + "s") + "]";
    }
}
