package unnamed;

import android.content.Context;

public final class RequestHeaders {

    public static final dvt AUTH_HEADER =
        dvt.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    public static final dvt CERT_HEADER =
        dvt.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);

    public static final dvt API_KEY_HEADER = dvt
            .of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
    public static final dvt PACKAGE_HEADER =
        dvt.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER);


    public static ListenableFuture requestHeadersFuture(Context context,
            RequestMetadata requestConfig) {
        ListeningScheduledExecutorService executor = BackgroundExecutors.getInstance();
        ListeningScheduledExecutorService delegate = FutureUtils.listeningDecorator(executor);
        ListenableFuture transform = dah.i(CredentialLoader.load(context.getApplicationContext(), delegate), new RequestBuilder(requestConfig, context, 3), delegate);
        return transform;
    }
}
