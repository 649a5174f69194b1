/*
 * Turns the int form of an enablement into its constant name for display.
 */
package unnamed;

/** The enablement of a Primes metric kind, kept as an int: 1 default, 2 enabled, 3 disabled (0 = none). */
public final class Enablement {
    private Enablement() {
    }

    public static String toName(int enablement) {
        switch (enablement) {
            case 1:
                return "DEFAULT";
            case 2:
                return "ENABLED";
            case 3:
                return "DISABLED";
            default:
                // Any other value, 0 included, yields the four-letter text "null", not a null
                // reference.
                return "null";
        }
    }
}
