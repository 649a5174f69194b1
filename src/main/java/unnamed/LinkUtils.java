package unnamed;

import android.net.LinkProperties;
import android.net.Network;

import j$.util.Optional;

/** The link-level network helpers of {@link NetworkUtils}, as the tunnel event handler uses them. */
final class LinkUtils {
    private LinkUtils() {
    }

    static NetworkUtils getInstance() {
        return NetworkUtils.getInstance();
    }

    /** Returns 0 (any family), 1 (IPv4) or 2 (prefer IPv6) for the network's addresses. */
    static int getPreferredIpFamily(Network network, LinkProperties linkProperties) {
        return NetworkUtils.getPreferredIpFamily(network, linkProperties);
    }

    static String ipFamilyName(int family) {
        return NetworkUtils.ipFamilyName(family);
    }

    static Optional toOptional(int value) {
        return NetworkUtils.toOptional(value);
    }
}
