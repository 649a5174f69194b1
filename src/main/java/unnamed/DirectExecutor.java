/*
 * An executor that runs each task synchronously on the calling thread, as an enum singleton.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the thread that calls execute.
 */
public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        // Exceptions thrown by the task reach the caller of execute, and nested execute calls run
        // inline, so the stack grows deeper with each one.
        command.run();
    }

    @Override
    public String toString() {
        return "DirectExecutor";
    }
}
