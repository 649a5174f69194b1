/*
 * A single shared instance, reachable only through INSTANCE, stands in wherever a configuration is
 * absent.
 */
package unnamed;

/** Stands for "no configuration" where a configuration object is expected. */
public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {
    }

    @Override
    public String toString() {
        return "EmptyHolder";
    }
}
