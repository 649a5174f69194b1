/*
 * A mutable holder, filled field by field before NetworkCapabilityFlags copies it.
 */
package unnamed;

/**
 * Collects the network flags; a field stays null until it is set.
 */
public final class NetworkFlagsBuilder {
    public Boolean hasCarrierPrivileges;
    public Boolean wifiMerged;
}
