/*
 * Declares getters for a ListeningExecutorService and a plain Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    /**
     * Supplies an ListeningExecutorService.
     */
    ListeningExecutorService getDatabase();

    Executor getExecutor();
}
