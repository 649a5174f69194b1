/*
 * Lists the causes a loopback probe can report, each tied to a fixed integer that getNumber
 * returns and toString prints, while UNRECOGNIZED holds -1 and makes getNumber throw. The numbers
 * are grouped by tens: FLASH_PING_ causes use 21–25, LEASE_PORT_ causes 31–36, DOWNLINK_CHECK_
 * causes 41–44 and UPLINK_CHECK_ causes 51–54 (except UPLINK_CHECK_FAILED_TO_CONNECT at 13). The
 * rest use 11–16, with unused numbers left after each group.
 */
package unnamed;

public enum LoopbackProbeCause implements ProtoEnumValue {
    UNKNOWN_LOOPBACK_PROBE_CAUSE(0),
    CREATE_SOCKETS_FAILED(11),
    UPLINK_SOURCE_ADDRESS_MISMATCH(12),
    UPLINK_CHECK_FAILED_TO_CONNECT(13),
    NETWORK_ACCESS_NOT_AVAILABLE_BEFORE(14),
    NETWORK_ACCESS_NOT_AVAILABLE_AFTER(15),
    THREAD_INTERRUPTED(16),
    FLASH_PING_NULL_RESPONSE(21),
    FLASH_PING_TIMEOUT(22),
    FLASH_PING_ENDPOINT_PROBLEM(23),
    FLASH_PING_FLASH_CLOSED(24),
    FLASH_PING_UNKNOWN_RESPONSE(25),
    LEASE_PORT_TIMEOUT(31),
    LEASE_PORT_IO_FAILURE(32),
    LEASE_PORT_RESPONSE_ID_MISMATCH(33),
    LEASE_PORT_NO_ADDRESS_RESPONSE(34),
    LEASE_PORT_EMPTY_SOURCE_ADDRESS(35),
    LEASE_PORT_INVALID_SOURCE_ADDRESS(36),
    DOWNLINK_CHECK_UNKNOWN(41),
    DOWNLINK_CHECK_TIMED_OUT(42),
    DOWNLINK_CHECK_PAYLOAD_MISMATCH(43),
    DOWNLINK_CHECK_IO_FAILURE(44),
    UPLINK_CHECK_UNKNOWN(51),
    UPLINK_CHECK_TIMED_OUT(52),
    UPLINK_CHECK_PAYLOAD_MISMATCH(53),
    UPLINK_CHECK_IO_FAILURE(54),
    UNRECOGNIZED(-1);

    private final int number;

    LoopbackProbeCause(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Returns digits only, never the name; for example, FLASH_PING_TIMEOUT prints as "22", and
     * UNRECOGNIZED prints "-1" without throwing.
     */
    @Override
    public final String toString() {
        return Integer.toString(number);
    }
}
