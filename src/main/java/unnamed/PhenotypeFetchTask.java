/*
 * Builds a ProtoRequest that carries the held MetricsSourceHolder as an extension. It hands that
 * request to the context's MetricsLogger, together with a RequestConfig for the context and the
 * holder's MetricsSources. apply ignores its input and returns the logger's future.
 */
package unnamed;

import android.content.Context;

public final class PhenotypeFetchTask implements AsyncFunction {

    final Context context;
    final MetricsSourceHolder config;

    public PhenotypeFetchTask(Context context, MetricsSourceHolder config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public ListenableFuture apply(Object noArg) {
        ExtendableBuilder messageBuilder = (ExtendableBuilder) ProtoRequest.DEFAULT_INSTANCE.newBuilder();
        ProtoExtension field = MetricsSourceHolder.extension;
        MetricsSourceHolder config = this.config;
        messageBuilder.setExtension(field, config);

        ProtoMessage finalRequest = messageBuilder.build();
        ProtoRequest request = (ProtoRequest) finalRequest;

        Context context = this.context;
        MetricsLogger instance = MetricsLogger.getInstance(context);
        // BridgeSetupTask.create supplies the per-context settings passed as the first argument of
        // logRequest.
        RequestConfig phenotypeConfig = BridgeSetupTask.create(context);

        // Get the config value
        MetricsSources metricsSources = config.getConfig();

        // Call the instance's logRequest method
        return instance.logRequest(phenotypeConfig, request, metricsSources);
    }
}
