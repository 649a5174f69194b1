/*
 * One shared thread pool, created when the class loads and returned by every call.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor the RPC clients run their set-up steps on. */
public final class RpcExecutors {

    /**
     * A cached pool reuses idle threads and starts new ones on demand, with no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RpcExecutors");
        // Daemon threads do not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    private RpcExecutors() {}

    public static Executor executor() {
        return EXECUTOR;
    }
}
