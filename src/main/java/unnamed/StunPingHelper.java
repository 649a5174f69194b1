/*
 * Shared STUN ping support: the binding message-type bytes, the counter that numbers PingOptions
 * instances, and one thread pool for ping tasks such as the PingReceiver queued by
 * BatchPingSender. startBatchStunPing checks that a request carries a callback, a server URI and a
 * network, copies its values into a PingOptionsBuilder and starts a BatchStunPingStarter.
 * Incomplete requests only produce a severe log.
 */
package unnamed;

import android.net.Network;

import j$.util.Optional;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class StunPingHelper {
    public static final FluentLogger logger = FluentLogger.forName(FlagLoader.logTag);
    public static final byte[] bindingRequestType = {0, 1};
    public static final byte[] bindingResponseType = {1, 1};
    public static final AtomicInteger instanceCounter = new AtomicInteger(0);
    public static final ThreadPoolExecutor executor;

    static {
        // Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor never grows past its 4
        // core threads; extra tasks wait in the queue. With core timeout allowed, all threads end
        // after 10 seconds idle.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        NamedThreadFactoryBuilder threadFactoryBuilder = new NamedThreadFactoryBuilder(null);
        threadFactoryBuilder.setNameFormat("StunPingHelper");
        ThreadFactory threadFactory = NamedThreadFactoryBuilder.build(threadFactoryBuilder);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(4, 16, 10L, timeUnit, linkedBlockingQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    /**
     * Returns as soon as the task is queued; the task runs later on a pool thread.
     */
    public static void runOnExecutor(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The callback is checked first, then the URI and the network. Any missing value logs a severe
     * entry and returns without starting anything.
     */
    public static void startBatchStunPing(StunPingRequest stunPingRequest) {
        if (stunPingRequest.batchStunPingCallback.isEmpty()) {
            LogEntryBuilder logApi = logger.atSevere().withStackTrace(StackSize.MEDIUM);
            logApi.withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingHelper", "startBatchStunPing", 153, "StunPingHelper.java").log("No batch STUN ping callback");
            FlagLoader.loadCarrierFlag();
            Optional.empty();
        } else if (stunPingRequest.stunServerUri.isEmpty() || stunPingRequest.network.isEmpty()) {
            LogEntryBuilder logApi2 = logger.atSevere().withStackTrace(StackSize.MEDIUM);
            logApi2.withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingHelper", "startBatchStunPing", 159, "StunPingHelper.java").log("No server URI or network for batch STUN ping");
            FlagLoader.loadCarrierFlag();
            Optional.empty();
        } else {
            PingOptionsBuilder pingOptionsBuilder = new PingOptionsBuilder(null);
            // The timeout starts at 5 and is replaced by the request's pingIntervalMillis when
            // present. The request's pingTimeoutMillis goes into intervalMillis, and pingCount
            // becomes batchSize.
            pingOptionsBuilder.timeoutMillis = 5;
            pingOptionsBuilder.serverUri = (URI) stunPingRequest.stunServerUri.get();
            pingOptionsBuilder.network = (Network) stunPingRequest.network.get();
            pingOptionsBuilder.ipVersion = stunPingRequest.preferredIpVersion;
            pingOptionsBuilder.batchSize = stunPingRequest.pingCount;
            pingOptionsBuilder.intervalMillis = stunPingRequest.pingTimeoutMillis;
            pingOptionsBuilder.callback = (PingCallback) stunPingRequest.batchStunPingCallback.get();
            if (stunPingRequest.pingIntervalMillis.isPresent()) {
                pingOptionsBuilder.timeoutMillis = ((Integer) stunPingRequest.pingIntervalMillis.get()).intValue();
            }
            BatchStunPingStarter batchStunPingStarter = new BatchStunPingStarter(pingOptionsBuilder);
            batchStunPingStarter.start();
            Optional.of(batchStunPingStarter);
        }
    }
}
