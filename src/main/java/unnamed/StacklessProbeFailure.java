/*
 * ProbeFailure whose stack trace is set empty instead of captured when it is created.
 */
package unnamed;

public final class StacklessProbeFailure extends ProbeFailure {
    @Override
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
