/*
 * Holds one timestamped record in three shapes, chosen by kind: free text with a caller-given date
 * (kind 0), a network with its LatencySignal (kind 1), and a VCN validation snapshot built from
 * SessionInfo2 and TimingStats (any other kind). The constructors store their arguments in primary
 * and secondary, and getTitle and describe read them back according to kind, so kind must match
 * the constructor used. The two non-text constructors stamp the record with the time of
 * construction.
 */
package unnamed;

import android.net.Network;

import java.util.Date;
import java.util.Locale;

public final class EventRecord implements TimedEvent {
    /**
     * Selects how getTitle and describe read the payload; it is never inferred from which
     * constructor ran.
     */
    private final int kind;
    final Date timestamp;
    /**
     * Holds the details (kind 0), the Network (kind 1) or the TimingStats (VCN snapshot).
     */
    final Object primary;
    /**
     * Holds the title (kind 0), the LatencySignal (kind 1) or the SessionInfo2 (VCN snapshot).
     */
    final Object secondary;

    public EventRecord(Date timestamp, String title, String details, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        // The title goes to secondary and the details to primary, matching what getTitle and
        // describe read for kind 0.
        this.secondary = title;
        this.primary = details;
    }

    public EventRecord(Network network, LatencySignal result, int kind) {
        this.kind = kind;
        timestamp = new Date();
        primary = network;
        secondary = result;
    }

    public EventRecord(SessionInfo2 info, TimingStats stats, int kind) {
        this.kind = kind;
        timestamp = new Date();
        secondary = info;
        primary = stats;
    }

    @Override
    public final Date getTimestamp() {
        // Every kind returns the same stored timestamp.
        switch (kind) {
            case 0:
                return timestamp;
            case 1:
                return timestamp;
            default:
                return timestamp;
        }
    }

    @Override
    public final String getTitle() {
        // Only kind 0 has a caller-supplied title; the other kinds return fixed names.
        switch (kind) {
            case 0:
                return (String) secondary;
            case 1:
                return "NetworkQualityTestResult";
            default:
                return "VcnValidationResult";
        }
    }

    @Override
    public final String describe() {
        switch (kind) {
            case 0:
                return (String) primary;
            case 1:
                // Uses string concatenation, so the toString output of the Network and the
                // LatencySignal appears as is.
                return "network: " + primary + ", result: " + secondary;
            default:
                // Any kind other than 0 and 1 needs the third constructor's argument types, or
                // these casts fail with ClassCastException.
                TimingStats timingStats = (TimingStats) primary;
                String str = "UNRECOGNIZED";
                Locale locale = Locale.US;
                Object[] objArr = new Object[8];

                // Both 0 and 2 from VcnEnums.getStateNumber print VCN_MANAGER_STATE_UNSET, and
                // numbers outside 2 to 14 print UNRECOGNIZED.
                int vcnManagerStateNumber = VcnEnums.getStateNumber(timingStats.width);
                if (vcnManagerStateNumber != 0) {
                    switch (vcnManagerStateNumber) {
                        case 2:
                            str = "VCN_MANAGER_STATE_UNSET";
                            break;
                        case 3:
                            str = "VCN_UNKNOWN";
                            break;
                        case 4:
                            str = "VCN_ACTIVE";
                            break;
                        case 5:
                            str = "VCN_SAFE_MODE";
                            break;
                        case 6:
                            str = "VCN_MISSING_CARRIER_PRIVILEGES";
                            break;
                        case 7:
                            str = "VCN_NOT_PROVISIONED";
                            break;
                        case 8:
                            str = "VCN_UNEXPECTEDLY_INACTIVE";
                            break;
                        case 9:
                            str = "VCN_CONFIG_ERROR";
                            break;
                        case 10:
                            str = "VCN_INTERNAL_ERROR";
                            break;
                        case 11:
                            str = "VCN_ERROR_UNKNOWN";
                            break;
                        case 12:
                            str = "VCN_ENABLED";
                            break;
                        case 13:
                            str = "VCN_DISABLED";
                            break;
                        case 14:
                            str = "VCN_STOPPED";
                            break;
                        default:
                            str = "UNRECOGNIZED";
                            break;
                    }
                } else {
                    str = "VCN_MANAGER_STATE_UNSET";
                }
                objArr[0] = str;
                // Follows the same scheme as the state: 0 and 2 give VCN_ERROR_CODE_UNSET, and any
                // number other than 0 and 2 to 6 gives UNRECOGNIZED.
                int errorCodeNumber = ProtoEnum.getErrorCodeNumber(((TimingStats) this.primary).height);
                if (errorCodeNumber != 0) {
                    switch (errorCodeNumber) {
                        case 2:
                            str = "VCN_ERROR_CODE_UNSET";
                            break;
                        case 3:
                            str = "VCN_ERROR_CODE_CONFIG_ERROR";
                            break;
                        case 4:
                            str = "VCN_ERROR_CODE_INTERNAL_ERROR";
                            break;
                        case 5:
                            str = "VCN_ERROR_CODE_NETWORK_ERROR";
                            break;
                        case 6:
                            str = "VCN_ERROR_CODE_UNKNOWN";
                            break;
                        default:
                            str = "UNRECOGNIZED";
                            break;
                    }
                } else {
                    str = "VCN_ERROR_CODE_UNSET";
                }
                objArr[1] = str;
                SessionInfo2 sessionInfo2 = (SessionInfo2) this.secondary;
                int mapToCategory = GcsBridgeTroubleshooter.mapToCategory(sessionInfo2.vcnNetworkCount);
                // A category of 0 is raised to 1 before naming, so none of the four status fields
                // passes 0 to ResultFormats.toStatusName.
                if (mapToCategory == 0) mapToCategory = 1;
                objArr[2] = ResultFormats.toStatusName(mapToCategory);
                int mapToCategory2 = GcsBridgeTroubleshooter.mapToCategory(sessionInfo2.vpnNetworkCount);
                if (mapToCategory2 == 0) mapToCategory2 = 1;
                objArr[3] = ResultFormats.toStatusName(mapToCategory2);
                int mapToCategory3 = GcsBridgeTroubleshooter.mapToCategory(sessionInfo2.carrierWifiCount);
                if (mapToCategory3 == 0) mapToCategory3 = 1;
                objArr[4] = ResultFormats.toStatusName(mapToCategory3);
                int mapToCategory4 = GcsBridgeTroubleshooter.mapToCategory(sessionInfo2.cellularCount);
                if (mapToCategory4 == 0) mapToCategory4 = 1;
                objArr[5] = ResultFormats.toStatusName(mapToCategory4);
                // An unmatched network type value falls back to NETWORK_TYPE_UNKNOWN, so name()
                // never sees null.
                NetworkType fromId = NetworkType.fromValue(sessionInfo2.networkType);
                if (fromId == null) {
                    fromId = NetworkType.NETWORK_TYPE_UNKNOWN;
                }
                objArr[6] = fromId.name();
                int mapToCategory5 = GcsBridgeTroubleshooter.mapToCategory(((SessionInfo2) this.secondary).reason);
                // Unlike the switches above, both 0 and 1 give UNKNOWN_STATUS, and every value
                // outside 0 to 3 gives VALIDATION_RUN_SKIPPED_NO_VCN_CONTROLLER rather than
                // UNRECOGNIZED.
                if (mapToCategory5 != 0) {
                    switch (mapToCategory5) {
                        case 1:
                            str = "UNKNOWN_STATUS";
                            break;
                        case 2:
                            str = "VALIDATION_RUN_COMPLETE";
                            break;
                        case 3:
                            str = "VALIDATION_RUN_SKIPPED_FI_NOT_DEFAULT_DATA_SUBSCRIBER";
                            break;
                        default:
                            str = "VALIDATION_RUN_SKIPPED_NO_VCN_CONTROLLER";
                            break;
                    }
                } else {
                    str = "UNKNOWN_STATUS";
                }
                objArr[7] = str;
                // Locale.US keeps the output the same whatever the device locale; the eight values
                // fill the placeholders in order.
                return String.format(
                        locale,
                        "vcnManagerState=%s, vcnErrorCode=%s, vcnStatus=%s, vpnStatus=%s, wPlusStatus=%s, cellStatus=%s, activeNetworkType=%s, validationRunStatus=%s",
                        objArr);
        }
    }
}
