// Stand-in for Cronet's org.chromium.net.UrlRequest (Chromium network stack API), not served here.
package org.chromium.net;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/** One HTTP request, driven by its {@link Callback}: start, then read the body buffer by buffer. */
public abstract class UrlRequest {

    public abstract void start();

    public abstract void followRedirect();

    /** Reads the next bytes of the body into the buffer; the callback hears when they are there. */
    public abstract void read(ByteBuffer buffer);

    public abstract void cancel();

    public abstract boolean isDone();

    /** Sets up a request. */
    public abstract static class Builder {

        public abstract Builder setHttpMethod(String method);

        public abstract Builder addHeader(String header, String value);

        public abstract Builder disableCache();

        public abstract Builder setPriority(int priority);

        public abstract Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor);

        public abstract Builder allowDirectExecutor();

        public abstract Builder addRequestAnnotation(Object annotation);

        public abstract UrlRequest build();
    }

    /** Hears how a request goes; exactly one of onSucceeded, onFailed and onCanceled ends it. */
    public abstract static class Callback {

        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl)
                throws Exception;

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer)
                throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {}
    }
}
