/*
 * Gives a radio type's constant name for log lines, printing a null type rather than throwing.
 */
package unnamed;

/** Names for Flash log lines. */
final class FlashUtils {
    private FlashUtils() {
    }

    /** Returns the name of the radio type, or "null". */
    static String radioTypeName(Enum<?> radioType) {
        return radioType == null ? "null" : radioType.name();
    }
}
