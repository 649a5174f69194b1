/*
 * Supplies two number validators that accept any int, zero and negatives included, because both
 * refer to one method that always returns true.
 */
package unnamed;

/**
 * Verifiers named in the layouts of the error report and network settings messages; their enum
 * value lists are not in the app's sources, so these accept every number.
 */
public final class ProbeDefaults {
    public static final ValueValidator ERROR_VALIDATOR = ProbeDefaults::anyNumber;
    public static final ValueValidator SETTINGS_VALIDATOR = ProbeDefaults::anyNumber;

    private ProbeDefaults() {
    }

    private static boolean anyNumber(int number) {
        return true;
    }
}
