/*
 * Creates a scheduled executor named BridgeThread with a 30-second duration, wraps it with
 * FlashTransitions.listeningScheduledDecorator, and takes the shared ApiLoader.instance.
 */
package unnamed;

import android.content.Context;

import j$.time.Duration;

import java.util.concurrent.ScheduledExecutorService;

/**
 * What the bridge singleton runs on: a background executor of its own and the core library's API
 * loader.
 */
public final class ServiceDeps {
    public final ScheduledExecutorService executor;
    public final ApiLoader loader;

    public ServiceDeps(Context context) {
        this.executor = FlashTransitions.listeningScheduledDecorator(
                ExecutorFactory.newScheduledExecutor(Duration.ofSeconds(30L), "BridgeThread"));
        this.loader = ApiLoader.instance;
    }
}
