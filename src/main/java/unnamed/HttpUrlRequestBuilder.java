/*
 * Collects one request's settings; build passes the builder itself to HttpUrlRequest. The request
 * then reads these package-private fields while it runs, not when build is called. Cache, priority
 * and direct-executor settings are accepted and have no effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

/** Collects a request's method, headers, body and annotations for {@link HttpUrlRequest}. */
final class HttpUrlRequestBuilder extends UrlRequest.Builder {

    final CronetEngineImpl engine;
    final String url;
    final UrlRequest.Callback callback;
    final Executor executor;
    String method;
    /**
     * Name and value pairs kept in order with duplicates; the request adds each with
     * addRequestProperty, so a repeated name sends every value.
     */
    final List<String[]> headers = new ArrayList<>();
    UploadDataProvider uploadDataProvider;
    Executor uploadExecutor;
    final List<Object> annotations = new ArrayList<>();

    HttpUrlRequestBuilder(CronetEngineImpl engine, String url, UrlRequest.Callback callback, Executor executor) {
        // The engine is not checked here.
        if (url == null || callback == null || executor == null) {
            throw new NullPointerException("URL, callback and executor are required.");
        }
        this.engine = engine;
        this.url = url;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public UrlRequest.Builder setHttpMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public UrlRequest.Builder addHeader(String header, String value) {
        headers.add(new String[] {header, value});
        return this;
    }

    @Override
    public UrlRequest.Builder disableCache() {
        return this;
    }

    @Override
    public UrlRequest.Builder setPriority(int priority) {
        return this;
    }

    @Override
    public UrlRequest.Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
        // Fills in POST only if no method has been set; a setHttpMethod called later still
        // overrides it.
        if (method == null) {
            method = "POST";
        }
        this.uploadDataProvider = provider;
        this.uploadExecutor = executor;
        return this;
    }

    @Override
    public UrlRequest.Builder allowDirectExecutor() {
        return this;
    }

    @Override
    public UrlRequest.Builder addRequestAnnotation(Object annotation) {
        annotations.add(annotation);
        return this;
    }

    @Override
    public UrlRequest build() {
        // Each call makes a new request that shares this builder's state.
        return new HttpUrlRequest(this);
    }
}
