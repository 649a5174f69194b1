/*
 * Value holder for a VcnConfig, a NAT-T keepalive delay and a server address, with equals,
 * hashCode and toString over all three fields.
 */
package unnamed;

import android.net.vcn.VcnConfig;

public final class VcnConfigInfo {
    public VcnConfig vcnConfig;
    public int nattKeepAliveDelaySeconds;
    public String serverAddress;

    public VcnConfigInfo(VcnConfig vcnConfig, int nattKeepAliveDelaySeconds,
                         String serverAddress) {
        // Both reference fields are checked, so equals, hashCode and toString can dereference them
        // without a null check.
        if (vcnConfig == null) {
            throw new NullPointerException("Null vcnConfig");
        }
        this.vcnConfig = vcnConfig;
        this.nattKeepAliveDelaySeconds = nattKeepAliveDelaySeconds;
        if (serverAddress == null) {
            throw new NullPointerException("Null serverAddress");
        }
        this.serverAddress = serverAddress;
    }

    /**
     * Equal when the fields match pairwise: the config and address by equals, the delay by ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VcnConfigInfo) {
            VcnConfigInfo that = (VcnConfigInfo) o;
            return (this.vcnConfig.equals(that.vcnConfig))
                    && (this.nattKeepAliveDelaySeconds == that.nattKeepAliveDelaySeconds)
                    && (this.serverAddress.equals(that.serverAddress));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in order: multiply by 1000003, then XOR the field's hash. Starting from
        // 1, the first step gives 1000003 ^ vcnConfig.hashCode(), and int overflow wraps silently.
        // Swapping field values changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.vcnConfig.hashCode();
        h *= 1000003;
        h ^= this.nattKeepAliveDelaySeconds;
        h *= 1000003;
        h ^= this.serverAddress.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "VcnConfigInfo{"
                + "vcnConfig=" + vcnConfig.toString() + ", "
                + "nattKeepAliveDelaySeconds=" + nattKeepAliveDelaySeconds + ", "
                + "serverAddress=" + serverAddress
                + "}";
    }

    /**
     * Leaves every field unset, so equals, hashCode and toString throw until vcnConfig and
     * serverAddress are assigned.
     */
    public VcnConfigInfo() {}

}
