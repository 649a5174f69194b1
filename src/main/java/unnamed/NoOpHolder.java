/*
 * Singleton with no state or behavior; only its INSTANCE is created.
 */
package unnamed;

final class NoOpHolder {
    static final NoOpHolder INSTANCE = new NoOpHolder();

    private NoOpHolder() {
    }
}
