package unnamed;

/**
 * Which threads may call a method that ThreadChecks.check guards.
 */
public enum ThreadPolicy {
    /** Any thread may call. */
    DEFAULT
}
