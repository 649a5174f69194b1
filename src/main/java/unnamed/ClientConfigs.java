/*
 * Lazily makes one ClientConfig under the class lock, keeping the first caller's application
 * context, or that caller's own context when it is null. Later contexts are ignored. The config
 * runs on a cached thread pool that makes threads only as work arrives.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Phenotype client configuration of the app, made once.
 */
public final class ClientConfigs {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static ClientConfig config;

    private ClientConfigs() {
    }

    public static synchronized ClientConfig forContext(Context context) {
        if (config == null) {
            Context appContext = context.getApplicationContext();
            config = new ClientConfig(appContext != null ? appContext : context, executor);
        }
        return config;
    }
}
