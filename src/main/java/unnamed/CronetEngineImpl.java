/*
 * Implements the Cronet engine API on top of a private cached thread pool. newUrlRequestBuilder
 * hands each request builder this engine, the URL, the callback and the caller's executor.
 * reportFinished fans finish notices out to the registered listeners. After shutdown, the engine
 * refuses new builders and its pool accepts no new tasks.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlRequest;

/** An engine that makes its requests with the platform's HttpURLConnection, on threads of its own. */
public final class CronetEngineImpl extends ExperimentalCronetEngine {

    final String userAgent;
    final ExecutorService networkExecutor;
    /**
     * Copy-on-write, so listeners can be added or removed while reportFinished is iterating.
     */
    private final List<RequestFinishedInfo.Listener> finishedListeners = new CopyOnWriteArrayList<>();
    private volatile boolean shutdown;

    public CronetEngineImpl(CronetEngineBuilderImpl builder) {
        this.userAgent = builder.userAgent;
        final int priority = builder.threadPriority;
        // The cached pool makes threads on demand and reuses idle ones.
        this.networkExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(() -> {
                // setThreadPriority applies to the calling thread, so it runs inside the new
                // thread before the task starts.
                android.os.Process.setThreadPriority(priority);
                runnable.run();
            }, "JavaCronetEngine");
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public String getVersionString() {
        return "CronetHttpURLConnection/1.0";
    }

    @Override
    public void shutdown() {
        // The flag blocks new builders, and the pool lets queued and running tasks finish while
        // refusing new ones.
        shutdown = true;
        networkExecutor.shutdown();
    }

    @Override
    public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        if (shutdown) {
            throw new IllegalStateException("Engine is shut down.");
        }
        return new HttpUrlRequestBuilder(this, url, callback, executor);
    }

    @Override
    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        finishedListeners.add(listener);
    }

    @Override
    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        finishedListeners.remove(listener);
    }

    /** Tells every listener, on its own executor, that a request finished. */
    void reportFinished(final RequestFinishedInfo info) {
        // Each listener is notified on its own executor, so a slow listener does not hold up the
        // others or the caller.
        for (final RequestFinishedInfo.Listener listener : finishedListeners) {
            listener.getExecutor().execute(() -> listener.onRequestFinished(info));
        }
    }
}
