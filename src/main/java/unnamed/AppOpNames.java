/*
 * Strips a leading android: prefix; for example, android:camera becomes camera, and a name without
 * the prefix comes back unchanged.
 */
package unnamed;

/** Readable names of app ops. */
public final class AppOpNames {
    private AppOpNames() {}

    /** The op's name without the platform's {@code android:} prefix. */
    public static String describe(String op) {
        return op.startsWith("android:") ? op.substring("android:".length()) : op;
    }
}
