/*
 * Value holder for network settings whose toString builds a one-line summary; metering and IoT
 * each use a pair of flags, so each of those settings can be true, false or unset.
 */
package unnamed;

final class NetworkSettings2 {
    boolean alwaysMetered;
    boolean notAlwaysMetered;
    boolean fixedWifiPie;
    boolean iotAllowed;
    boolean iotDisallowed;
    boolean updateBypass;

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder();
        str.append("fixedWifiPie=");
        str.append(this.fixedWifiPie);
        // The first flag of a pair wins if both are set, and the entry is left out if neither is;
        // for example, a fresh object prints only fixedWifiPie=false, updateBypassSetting=false.
        if (this.alwaysMetered) {
            str.append(", isAlwaysMetered=true");
        } else if (this.notAlwaysMetered) {
            str.append(", isAlwaysMetered=false");
        }
        if (this.iotAllowed) {
            str.append(", iotAllowed=true");
        } else if (this.iotDisallowed) {
            str.append(", iotAllowed=false");
        }
        if (this.updateBypass) {
            str.append(", updateBypassSetting=true");
        } else {
            str.append(", updateBypassSetting=false");
        }
        return str.toString();
    }

    public NetworkSettings2() {}
}
