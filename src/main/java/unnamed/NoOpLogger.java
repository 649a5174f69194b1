/*
 * Singleton LogSink that discards every code and message it receives.
 */
package unnamed;

public final class NoOpLogger implements LogSink {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    private NoOpLogger() {
    }

    @Override
    public final void log(int code, String message) {
    }
}
