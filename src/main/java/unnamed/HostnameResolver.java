/*
 * Resolves a hostname on a given network within a deadline. Each lookup runs as a task on the
 * shared AsyncTask thread pool while the caller blocks on its future. One lazily created instance
 * serves the process, and every failure on the way reaches callers as a HostResolutionException.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class HostnameResolver {
    private static volatile HostnameResolver instance;
    public final ThreadPoolExecutor threadPool;
    private static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/networking/AsyncHostnameResolver");

    public static HostnameResolver getInstance(Context context) {
        if (instance == null) {
            synchronized (HostnameResolver.class) {
                if (instance == null) {
                    instance = new HostnameResolver(context);
                }
            }
        }
        return instance;
    }

    private HostnameResolver(Context context) {
        threadPool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A pool capped below 3 threads is only reported, through a counter and a warning; the
        // pool is still used as is.
        if (threadPool.getMaximumPoolSize() < 3) {
            ClearcutTracker tracker = ClearcutTracker.getInstance(context);
            tracker.incrementCounter("ASYNC_TASK_TPE_UNEXPECTED_MAX_POOL_SIZE");
            logger.atWarning().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/AsyncHostnameResolver", "<init>", 48, "AsyncHostnameResolver.java")
                    .log("AsyncTask TPE is using less than expected threads (%d)", threadPool.getMaximumPoolSize());
        }
    }

    public InetAddress resolve(Network network, String hostname, long timeoutMs) throws HostResolutionException {
        try {
            ResolveTask task = new ResolveTask(network, hostname, 2);
            Future future = threadPool.submit(task);

            // Blocks the calling thread for at most timeoutMs; a timeout surfaces as
            // TimeoutException and is wrapped below.
            InetAddress result = (InetAddress) future.get(timeoutMs, TimeUnit.MILLISECONDS);

            // A null result from the task is turned into UnknownHostException, so resolve never
            // returns null.
            if (result == null) {
                throw new UnknownHostException(StringUtils.prefixWith(hostname, "Failed to resolve: "));
            }
            return result;
        } catch (RejectedExecutionException | ExecutionException | InterruptedException | TimeoutException | UnknownHostException e) {
            throw new HostResolutionException(e);
        }
    }
}
