/*
 * Maps each disconnect reason to a fixed integer and back. The constructor stores each constant's
 * number, getNumber returns it, fromNumber turns a number into its constant, and toString prints
 * the number rather than the name. Deprecated constants keep their numbers, and fromNumber still
 * returns them, so retired values such as 1, 2 or 35 decode to a constant instead of null.
 * UNRECOGNIZED holds -1, but getNumber throws for it and fromNumber never returns it.
 */
package unnamed;

public enum DisconnectReason implements ProtoEnumValue {
    UNKNOWN_REASON(0),
    WFA_DISABLED(4),
    TOO_MANY_TUNNEL_START_FAILURES(7),
    AUTH_FAILURE(8),
    SERVICE_DESTROYED(9),
    NETWORK_LOST(10),
    VPN_CONSENT_LOST(11),
    UNSUPPORTED_COUNTRY(14),
    NETWORK_OPTED_OUT(15),
    NETWORK_IS_CAPTIVE_PORTAL(16),
    NO_ROUTE_TO_INTERNET(19),
    NO_NETWORK_ACCESS(20),
    IO_EXCEPTION(21),
    FLASH_EXCEPTION(24),
    BRIDGE_DISABLED_BY_USER(25),
    BRIDGE_ENABLED_BY_USER(26),
    NETWORK_REQUEST_TIMEOUT(27),
    TUNNEL_START_TIMEOUT(29),
    TUNNEL_START_REJECTED(30),
    SETUP_TUNNEL_EXCEPTION(31),
    BRIDGE_DISABLED_BY_FLAG(32),
    FAIL_OPEN_WIFI(34),
    /**
     * Declaration order does not follow the numbers: FAIL_OPEN_CELL (40) comes before
     * AIRPLANE_MODE (36). As a result, ordinal() and the order of values() differ from
     * getNumber(), so compare or store constants by getNumber(), not by position.
     */
    FAIL_OPEN_CELL(40),
    AIRPLANE_MODE(36),
    THREAD_POOL_REJECTING_TASKS(37),
    TOGGLED_USE_CONTROL_PLANE(38),
    FLASH_STATUS_LOCAL_ERROR(39),
    FLASH_STATUS_SERVER_ERROR(41),
    LOOPBACK_PROBE_FAILED(42),
    UNSUPPORTED_DATA_PLANE_PROTOCOL(43),
    TYCHO_DISABLED(44),
    CHARGING_CHARACTERISTICS_CHANGED(45),
    TOO_MANY_CONSECUTIVE_ENDPOINT_ERRORS(46),
    TLS_ERROR(47),
    REKEY_NEEDED(48),
    REKEY_FAILED(49),
    TOO_MANY_CONSECUTIVE_NETWORK_QUALITY_TEST_FAILURES(50),
    ASSERTION_ERROR(51),
    STARSPOT_NETWORK_IS_CAPTIVE_PORTAL(52),
    TUN_SOCKET_ERROR(53),
    MEMORY_THRESHOLD(54),
    IP_ROTATION(55),
    RESOURCE_EXHAUSTED(56),
    NCIS_NOT_ALLOWED(57),
    DROIDGUARD_FAILURE(58),
    HTTP_FORBIDDEN(59),
    /**
     * The deprecated block fills the gaps in the numbering above (1, 2, 3, 5, 6, 12, 13, 17, 18,
     * 22, 23, 28, 33, 35), so with the live constants every number from 0 to 59 is used exactly
     * once. A new constant needs an unused number such as 60 and its own case in fromNumber.
     */
    @Deprecated NO_ROUTE_TO_SERVER(1),
    @Deprecated MESSAGE_WRITER_LOST(2),
    @Deprecated MESSAGE_READER_LOST(3),
    @Deprecated TUNNEL_READER_LOST(5),
    @Deprecated END_SESSION_REQUEST_RCVD(6),
    @Deprecated MANUAL_SHUTDOWN(12),
    @Deprecated SERVER_UNAVAILABLE_REASON_CODE(13),
    @Deprecated BAD_QUALITY(17),
    @Deprecated NETWORK_NOT_SUPPORTED(18),
    @Deprecated LOGIN_FAILED_WISPR_REJECT(22),
    @Deprecated LOGIN_FAILED_TIMEOUT(23),
    @Deprecated LOST_NETWORK_ACCESS(28),
    @Deprecated NO_LONGER_FI_SUB(33),
    @Deprecated WIFI_DISABLED(35),
    /**
     * fromNumber never returns this constant; fromNumber(-1) gives null, like any other unknown
     * number.
     */
    UNRECOGNIZED(-1);

    /**
     * Set once in the constructor; it must match the case that fromNumber uses for the same
     * constant.
     */
    private final int number;

    DisconnectReason(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        // This guard stops the -1 of UNRECOGNIZED from passing as a real reason number. Callers
        // must test for UNRECOGNIZED first or be ready for IllegalArgumentException.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * The switch repeats the constructor numbers by hand, so adding a constant also means adding a
     * case here. For example, fromNumber(40) gives FAIL_OPEN_CELL, while fromNumber(60) or
     * fromNumber(-1) gives null, which callers must handle.
     */
    public static DisconnectReason fromNumber(int number) {
        switch (number) {
            case 0:
                return UNKNOWN_REASON;
            case 1:
                return NO_ROUTE_TO_SERVER;
            case 2:
                return MESSAGE_WRITER_LOST;
            case 3:
                return MESSAGE_READER_LOST;
            case 4:
                return WFA_DISABLED;
            case 5:
                return TUNNEL_READER_LOST;
            case 6:
                return END_SESSION_REQUEST_RCVD;
            case 7:
                return TOO_MANY_TUNNEL_START_FAILURES;
            case 8:
                return AUTH_FAILURE;
            case 9:
                return SERVICE_DESTROYED;
            case 10:
                return NETWORK_LOST;
            case 11:
                return VPN_CONSENT_LOST;
            case 12:
                return MANUAL_SHUTDOWN;
            case 13:
                return SERVER_UNAVAILABLE_REASON_CODE;
            case 14:
                return UNSUPPORTED_COUNTRY;
            case 15:
                return NETWORK_OPTED_OUT;
            case 16:
                return NETWORK_IS_CAPTIVE_PORTAL;
            case 17:
                return BAD_QUALITY;
            case 18:
                return NETWORK_NOT_SUPPORTED;
            case 19:
                return NO_ROUTE_TO_INTERNET;
            case 20:
                return NO_NETWORK_ACCESS;
            case 21:
                return IO_EXCEPTION;
            case 22:
                return LOGIN_FAILED_WISPR_REJECT;
            case 23:
                return LOGIN_FAILED_TIMEOUT;
            case 24:
                return FLASH_EXCEPTION;
            case 25:
                return BRIDGE_DISABLED_BY_USER;
            case 26:
                return BRIDGE_ENABLED_BY_USER;
            case 27:
                return NETWORK_REQUEST_TIMEOUT;
            case 28:
                return LOST_NETWORK_ACCESS;
            case 29:
                return TUNNEL_START_TIMEOUT;
            case 30:
                return TUNNEL_START_REJECTED;
            case 31:
                return SETUP_TUNNEL_EXCEPTION;
            case 32:
                return BRIDGE_DISABLED_BY_FLAG;
            case 33:
                return NO_LONGER_FI_SUB;
            case 34:
                return FAIL_OPEN_WIFI;
            case 35:
                return WIFI_DISABLED;
            case 36:
                return AIRPLANE_MODE;
            case 37:
                return THREAD_POOL_REJECTING_TASKS;
            case 38:
                return TOGGLED_USE_CONTROL_PLANE;
            case 39:
                return FLASH_STATUS_LOCAL_ERROR;
            case 40:
                return FAIL_OPEN_CELL;
            case 41:
                return FLASH_STATUS_SERVER_ERROR;
            case 42:
                return LOOPBACK_PROBE_FAILED;
            case 43:
                return UNSUPPORTED_DATA_PLANE_PROTOCOL;
            case 44:
                return TYCHO_DISABLED;
            case 45:
                return CHARGING_CHARACTERISTICS_CHANGED;
            case 46:
                return TOO_MANY_CONSECUTIVE_ENDPOINT_ERRORS;
            case 47:
                return TLS_ERROR;
            case 48:
                return REKEY_NEEDED;
            case 49:
                return REKEY_FAILED;
            case 50:
                return TOO_MANY_CONSECUTIVE_NETWORK_QUALITY_TEST_FAILURES;
            case 51:
                return ASSERTION_ERROR;
            case 52:
                return STARSPOT_NETWORK_IS_CAPTIVE_PORTAL;
            case 53:
                return TUN_SOCKET_ERROR;
            case 54:
                return MEMORY_THRESHOLD;
            case 55:
                return IP_ROTATION;
            case 56:
                return RESOURCE_EXHAUSTED;
            case 57:
                return NCIS_NOT_ALLOWED;
            case 58:
                return DROIDGUARD_FAILURE;
            case 59:
                return HTTP_FORBIDDEN;
            // Any number without a case, including negatives and values above 59, falls through to
            // null rather than UNRECOGNIZED.
            default:
                return null;
        }
    }

    /**
     * Prints the number, not the name: FAIL_OPEN_WIFI.toString() is "34", so string concatenation
     * and logging show digits, and name() gives the constant's name. UNRECOGNIZED prints "-1"
     * without throwing, unlike getNumber.
     */
    @Override
    public final String toString() {
        return Integer.toString(number);
    }
}
