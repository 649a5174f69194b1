/*
 * Keeps one instance, created when the class is first initialized.
 */
package unnamed;

public final class InstanceHolder {
    public static volatile InstanceHolder instance;

    private InstanceHolder() {
    }

    static {
        instance = new InstanceHolder();
    }
}
