package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    /**
     * Supplies an ExecutorDelegate.
     */
    ExecutorDelegate getDatabase();

    /**
     * Supplies a plain Executor.
     */
    Executor getExecutor();
}
