package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * What a Phenotype client works with: the application context and the executor its calls and
 * their callbacks run on.
 */
public final class ClientConfig {
    public final Context context;
    private final Executor executor;

    public ClientConfig(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public Executor getTimeout() {
        return executor;
    }
}
