/*
 * Holds one process-wide GcsBridgeTroubleshooter, built with a null argument when the class
 * initializes.
 */
package unnamed;

public final class SharedState2 {
    public static final GcsBridgeTroubleshooter state;

    static {
        SharedState2.class.getSimpleName();
        state = new GcsBridgeTroubleshooter(null);
    }

    private SharedState2() {}
}
