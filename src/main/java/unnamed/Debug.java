/*
 * The assertion status is read once, when the class initializes.
 */
package unnamed;

/** Whether Java assertions are on for this code, which turns on extra internal checks. */
final class Debug {
    static final boolean ASSERTIONS_ENABLED = Debug.class.desiredAssertionStatus();

    private Debug() {
    }
}
