// Stand-in for Cronet's org.chromium.net.RequestFinishedInfo (Chromium network stack API), not served here.
package org.chromium.net;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Executor;

/** What is known about a finished request: its metrics, annotations, response and failure. */
public abstract class RequestFinishedInfo {

    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    public abstract int getFinishedReason();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract CronetException getException();

    /** Timings and byte counts of a request; a value is null when it was not measured. */
    public abstract static class Metrics {

        public abstract Date getRequestStart();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract Long getTtfbMs();

        public abstract Long getTotalTimeMs();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();
    }

    /** Hears about every finished request of an engine, on its executor. */
    public abstract static class Listener {

        private final Executor executor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }
}
