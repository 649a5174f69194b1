/*
 * An immutable snapshot of the two flags collected in a NetworkFlagsBuilder.
 */
package unnamed;

/**
 * What a network allows the app: whether the app has carrier privileges on it and whether it is a
 * carrier-merged Wi-Fi network.
 */
public final class NetworkCapabilityFlags {
    public final boolean hasCarrierPrivileges;
    public final boolean wifiMerged;

    public NetworkCapabilityFlags(NetworkFlagsBuilder builder) {
        // The builder's Boolean fields are unboxed here, so a flag still null in the builder
        // throws NullPointerException.
        this.hasCarrierPrivileges = builder.hasCarrierPrivileges;
        this.wifiMerged = builder.wifiMerged;
    }
}
