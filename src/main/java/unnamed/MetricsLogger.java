package unnamed;

import android.content.Context;

import com.google.android.gms.phenotype.PhenotypeServer;

/**
 * The app's client for the properties it reports to the Phenotype service: app properties, and
 * runtime properties carried as an extension; one client per process.
 */
public final class MetricsLogger {
    private static volatile MetricsLogger instance;

    private final Context context;
    private volatile String logSource;

    private MetricsLogger(Context context) {
        this.context = context;
    }

    public static MetricsLogger getInstance(Context context) {
        MetricsLogger local = instance;
        if (local == null) {
            synchronized (MetricsLogger.class) {
                if (instance == null) {
                    instance = new MetricsLogger(context.getApplicationContext());
                }
                local = instance;
            }
        }
        return local;
    }

    public static MetricsLogger of(Context context) {
        return getInstance(context);
    }

    /** Names the log source the library's reports go under. */
    public final void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    /** Sends the package's app properties; the task completes when the service has them. */
    public final Task log(String packageName, byte[] properties) {
        return send(packageName, "app", properties);
    }

    /** Sends the package's runtime properties, wrapped in the extension message. */
    public final Task logWithExtension(String packageName, ExtensionSpec spec, byte[] properties) {
        return send(packageName, "runtime", spec.toByteArray());
    }

    /**
     * Sends a flags request for the package the config names, under the given log sources; the
     * future completes when the service has it.
     */
    public final ListenableFuture logRequest(RequestConfig config, ProtoRequest request, MetricsSources sources) {
        String packageName = config.context.getPackageName();
        if (!sources.names.isEmpty()) {
            setLogSource(String.valueOf(sources.names.get(0)));
        }
        return TaskBridge.wrapTask(send(packageName, "request", request.toByteArray()));
    }

    private Task send(String packageName, String kind, byte[] properties) {
        CompletionSource source = new CompletionSource(null, null);
        try {
            PhenotypeServer.setProperties(context, packageName, kind, properties);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
