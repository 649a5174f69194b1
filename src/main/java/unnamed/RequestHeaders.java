/*
 * Defines the metadata keys for request headers and a helper that builds per-request data. Once
 * the engine from getOrInitEngine is ready, the helper maps it through a RequestBuilder made from
 * the request config and context. The keys use the ASCII string marshaller, so values stored under
 * them must be ASCII strings.
 */
package unnamed;

import android.content.Context;

public final class RequestHeaders {

    public static final Metadata.Key AUTH_HEADER =
        Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key CERT_HEADER =
        Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);

    public static final Metadata.Key API_KEY_HEADER = Metadata.Key
            .of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key PACKAGE_HEADER =
        Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER);


    public static ListenableFuture requestHeadersFuture(Context context,
            RequestMetadata requestConfig) {
        ListeningScheduledExecutorService executor = BackgroundExecutors.getInstance();
        // The shared executor is wrapped by another listening decorator. Both the engine
        // initialisation and the transform run on it.
        ListeningScheduledExecutorService delegate = FlashTransitions.listeningScheduledDecorator(executor);
        // The application context, not the caller's context, is what getOrInitEngine receives.
        ListenableFuture transform = FutureTransforms.transform(ClearcutLogger.getOrInitEngine(context.getApplicationContext(), delegate), new RequestBuilder(requestConfig, context, 3), delegate);
        return transform;
    }
}
