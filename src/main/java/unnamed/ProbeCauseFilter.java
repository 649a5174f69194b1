/*
 * Checks whether an int is an accepted value in one of twenty-one numbering schemes. Each shared
 * VALIDATOR_n constant carries category n, and isValid branches on that category. Some branches
 * check an explicit list of numbers in place. Others ask a helper lookup and treat a null or zero
 * result as unknown. Because the constructor is private, the public constants are the only way to
 * get a validator, and each holds nothing but its fixed category.
 */
package unnamed;

public final class ProbeCauseFilter implements ValueValidator {
    /**
     * Category constants run from 20 down to 0, and each index selects one branch of isValid;
     * category 20 lands in the default branch.
     */
    public static final ValueValidator VALIDATOR_20 = new ProbeCauseFilter(20);
    public static final ValueValidator VALIDATOR_19 = new ProbeCauseFilter(19);
    public static final ValueValidator VALIDATOR_18 = new ProbeCauseFilter(18);
    public static final ValueValidator VALIDATOR_17 = new ProbeCauseFilter(17);
    public static final ValueValidator VALIDATOR_16 = new ProbeCauseFilter(16);
    public static final ValueValidator VALIDATOR_15 = new ProbeCauseFilter(15);
    public static final ValueValidator VALIDATOR_14 = new ProbeCauseFilter(14);
    public static final ValueValidator VALIDATOR_13 = new ProbeCauseFilter(13);
    public static final ValueValidator VALIDATOR_12 = new ProbeCauseFilter(12);
    public static final ValueValidator VALIDATOR_11 = new ProbeCauseFilter(11);
    public static final ValueValidator VALIDATOR_10 = new ProbeCauseFilter(10);
    public static final ValueValidator VALIDATOR_9 = new ProbeCauseFilter(9);
    public static final ValueValidator VALIDATOR_8 = new ProbeCauseFilter(8);
    public static final ValueValidator VALIDATOR_7 = new ProbeCauseFilter(7);
    public static final ValueValidator VALIDATOR_6 = new ProbeCauseFilter(6);
    public static final ValueValidator VALIDATOR_5 = new ProbeCauseFilter(5);
    public static final ValueValidator VALIDATOR_4 = new ProbeCauseFilter(4);
    public static final ValueValidator VALIDATOR_3 = new ProbeCauseFilter(3);
    public static final ValueValidator VALIDATOR_2 = new ProbeCauseFilter(2);
    public static final ValueValidator VALIDATOR_1 = new ProbeCauseFilter(1);
    public static final ValueValidator VALIDATOR_0 = new ProbeCauseFilter(0);
    /**
     * Set once at construction and only read by isValid; it always lies between 0 and 20, because
     * only the constants above call the private constructor.
     */
    private final int category;

    @Override
    public final boolean isValid(final int number) {
        switch (this.category) {
            // Accepted numbers here are sparse, so each one is listed rather than tested as a
            // range.
            case 0: {
                // reading a constant makes sure the enum class is initialized
                final LoopbackProbeCause initialCause = LoopbackProbeCause.UNKNOWN_LOOPBACK_PROBE_CAUSE;
                // Starts null and stays null for any number the switch does not list, so the null
                // check below is the whole test.
                LoopbackProbeCause cause = null;
                // Accepted numbers come in groups: 0, 11 to 16, 21 to 25, 31 to 36, 41 to 44 and
                // 51 to 54. Example: 13 sets a cause and returns true, while 17 or 26 fall to
                // default and return false.
                switch (number) {
                    case 0:
                        cause = LoopbackProbeCause.UNKNOWN_LOOPBACK_PROBE_CAUSE;
                        break;
                    case 11:
                        cause = LoopbackProbeCause.CREATE_SOCKETS_FAILED;
                        break;
                    case 12:
                        cause = LoopbackProbeCause.UPLINK_SOURCE_ADDRESS_MISMATCH;
                        break;
                    case 13:
                        cause = LoopbackProbeCause.UPLINK_CHECK_FAILED_TO_CONNECT;
                        break;
                    case 14:
                        cause = LoopbackProbeCause.NETWORK_ACCESS_NOT_AVAILABLE_BEFORE;
                        break;
                    case 15:
                        cause = LoopbackProbeCause.NETWORK_ACCESS_NOT_AVAILABLE_AFTER;
                        break;
                    case 16:
                        cause = LoopbackProbeCause.THREAD_INTERRUPTED;
                        break;
                    case 21:
                        cause = LoopbackProbeCause.FLASH_PING_NULL_RESPONSE;
                        break;
                    case 22:
                        cause = LoopbackProbeCause.FLASH_PING_TIMEOUT;
                        break;
                    case 23:
                        cause = LoopbackProbeCause.FLASH_PING_ENDPOINT_PROBLEM;
                        break;
                    case 24:
                        cause = LoopbackProbeCause.FLASH_PING_FLASH_CLOSED;
                        break;
                    case 25:
                        cause = LoopbackProbeCause.FLASH_PING_UNKNOWN_RESPONSE;
                        break;
                    case 31:
                        cause = LoopbackProbeCause.LEASE_PORT_TIMEOUT;
                        break;
                    case 32:
                        cause = LoopbackProbeCause.LEASE_PORT_IO_FAILURE;
                        break;
                    case 33:
                        cause = LoopbackProbeCause.LEASE_PORT_RESPONSE_ID_MISMATCH;
                        break;
                    case 34:
                        cause = LoopbackProbeCause.LEASE_PORT_NO_ADDRESS_RESPONSE;
                        break;
                    case 35:
                        cause = LoopbackProbeCause.LEASE_PORT_EMPTY_SOURCE_ADDRESS;
                        break;
                    case 36:
                        cause = LoopbackProbeCause.LEASE_PORT_INVALID_SOURCE_ADDRESS;
                        break;
                    case 41:
                        cause = LoopbackProbeCause.DOWNLINK_CHECK_UNKNOWN;
                        break;
                    case 42:
                        cause = LoopbackProbeCause.DOWNLINK_CHECK_TIMED_OUT;
                        break;
                    case 43:
                        cause = LoopbackProbeCause.DOWNLINK_CHECK_PAYLOAD_MISMATCH;
                        break;
                    case 44:
                        cause = LoopbackProbeCause.DOWNLINK_CHECK_IO_FAILURE;
                        break;
                    case 51:
                        cause = LoopbackProbeCause.UPLINK_CHECK_UNKNOWN;
                        break;
                    case 52:
                        cause = LoopbackProbeCause.UPLINK_CHECK_TIMED_OUT;
                        break;
                    case 53:
                        cause = LoopbackProbeCause.UPLINK_CHECK_PAYLOAD_MISMATCH;
                        break;
                    case 54:
                        cause = LoopbackProbeCause.UPLINK_CHECK_IO_FAILURE;
                        break;
                    default:
                        break;
                }
                // True for exactly the 26 numbers listed above.
                return cause != null;
            }
            case 1: {
                // Defers to VpnUtil.toWireValue and treats a zero result as rejection, so any
                // number that helper maps to 0 counts as invalid.
                return VpnUtil.toWireValue(number) != 0;
            }
            case 2: {
                // A list with a gap: 0 to 3 and 11 to 15 pass, so 4 through 10 and anything from
                // 16 up fail.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15: {
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 3: {
                // reading a constant makes sure the enum class is initialized
                final LoopbackProbeTrigger initialTrigger = LoopbackProbeTrigger.UNKNOWN_LOOPBACK_PROBE_TRIGGER_CAUSE;
                // Same null-sentinel test as category 0, over the contiguous trigger numbers 0 to
                // 10; for example, 10 passes and 11 fails.
                LoopbackProbeTrigger trigger = null;
                switch (number) {
                    case 0:
                        trigger = LoopbackProbeTrigger.UNKNOWN_LOOPBACK_PROBE_TRIGGER_CAUSE;
                        break;
                    case 1:
                        trigger = LoopbackProbeTrigger.DEVICE_RESUMED_FROM_IDLE;
                        break;
                    case 2:
                        trigger = LoopbackProbeTrigger.SCREEN_STATE_CHANGED;
                        break;
                    case 3:
                        trigger = LoopbackProbeTrigger.PROBE_FAILURE;
                        break;
                    case 4:
                        trigger = LoopbackProbeTrigger.PROBE_RETRY;
                        break;
                    case 5:
                        trigger = LoopbackProbeTrigger.PROBE_TASK_REJECTED;
                        break;
                    case 6:
                        trigger = LoopbackProbeTrigger.PROBE_AFTER_ENDPOINT_REGISTERED;
                        break;
                    case 7:
                        trigger = LoopbackProbeTrigger.TUNNEL_IDLE;
                        break;
                    case 8:
                        trigger = LoopbackProbeTrigger.DNS_TRIGGER_SPEC_MET;
                        break;
                    case 9:
                        trigger = LoopbackProbeTrigger.SYN_TRIGGER_SPEC_MET;
                        break;
                    case 10:
                        trigger = LoopbackProbeTrigger.ASYMMETRIC_TRAFFIC_TRIGGER_SPEC_MET;
                        break;
                    default:
                        break;
                }
                return trigger != null;
            }
            case 4: {
                // These lookups return an object, so null means the number is unknown.
                return NetworkType2.fromNumber(number) != null;
            }
            case 5: {
                // Categories 5 and 15 run the same check, as do 9 and 12, and 14 and 17; for these
                // int-returning helpers, a zero result counts as not valid.
                return ProtoEnum.forFirstEnum(number) != 0;
            }
            case 6: {
                return ProtoEnum.forSecondEnum(number) != 0;
            }
            case 7: {
                // RadioAccessTechnology lookup, with null meaning unknown.
                return RadioAccessTechnology.fromNumber(number) != null;
            }
            case 8: {
                // Contiguous 0 to 7; 8, or any negative number, fails.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 9: {
                return NetworkProbeUtil.enumToValue(number) != 0;
            }
            // Three categories funnel into VpnUtil.isFlagSet, and its boolean result is returned
            // unchanged.
            case 10:
            case 18:
            case 19: {
                return VpnUtil.isFlagSet(number);
            }
            case 11: {
                return ProtoEnum.forThirdEnum(number) != 0;
            }
            case 12: {
                return NetworkProbeUtil.enumToValue(number) != 0;
            }
            case 13: {
                // Accepts exactly 0 to 15; 16 or -1 return false.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15: {
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 14: {
                // Categories 14 and 17 both ask EnumLookup.forFirstEnum, while category 16 asks
                // forSecondEnum; as above, 0 means the number is not known.
                return EnumLookup.forFirstEnum(number) != 0;
            }
            case 15: {
                return ProtoEnum.forFirstEnum(number) != 0;
            }
            case 16: {
                return EnumLookup.forSecondEnum(number) != 0;
            }
            case 17: {
                return EnumLookup.forFirstEnum(number) != 0;
            }
            default: {
                // Only VALIDATOR_20 reaches this branch; a null from DisconnectReason.fromNumber
                // marks an unknown number.
                return DisconnectReason.fromNumber(number) != null;
            }
        }
    }

    /**
     * Private, so the twenty-one public constants are the only instances.
     */
    private ProbeCauseFilter(final int category) {
        this.category = category;
    }
}
