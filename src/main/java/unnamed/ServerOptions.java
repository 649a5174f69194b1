/*
 * Holds the executor that calls run on; defaults() builds a single cached thread pool and hands it
 * to every options object it returns.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where a server runs the calls it receives. */
public final class ServerOptions {

    private static ExecutorService sharedExecutor;

    public final Executor executor;

    public ServerOptions(Executor executor) {
        this.executor = executor;
    }

    /** Options that run calls on a shared pool of daemon threads. */
    public static synchronized ServerOptions defaults() {
        // Made on the first call only; the static lock stops two threads from each making a pool.
        if (sharedExecutor == null) {
            sharedExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "grpc-binder-server");
                // Daemon threads do not keep the JVM running once the other threads end.
                thread.setDaemon(true);
                return thread;
            });
        }
        return new ServerOptions(sharedExecutor);
    }
}
