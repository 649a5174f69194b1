/*
 * Every constant is the same always-true check bound to a different name. Each message layout can
 * therefore refer to its own verifier, while every enum number, known or not, is accepted.
 */
package unnamed;

/**
 * Verifiers named in the layouts of messages whose enum value lists are not in the app's sources.
 * Message enum fields are kept as plain numbers, so these accept every number.
 */
public final class EnumVerifiers {
    public static final ValueValidator BUFFER_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator CACHED_PAGE_TYPE = EnumVerifiers::anyNumber;
    public static final ValueValidator COUNTER_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator DEVICE_PROFILE_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator LOG_ENTRY_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator PROBE_CONFIG_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator RECORD_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator SCAN_CONFIG_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator SCAN_SETTINGS_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator SESSION_EXTRA_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator SESSION_VERIFIER = EnumVerifiers::anyNumber;
    public static final ValueValidator TICKET_VERIFIER = EnumVerifiers::anyNumber;

    private EnumVerifiers() {
    }

    /**
     * Ignores its argument, so negative, zero and unassigned numbers all pass and no field value
     * is ever rejected by these verifiers.
     */
    private static boolean anyNumber(int number) {
        return true;
    }
}
