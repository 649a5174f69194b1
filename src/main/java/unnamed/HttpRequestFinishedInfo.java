/*
 * A fixed record of one finished request: URL, annotations, finished reason, response info,
 * exception, timings and byte counts. The constructor wraps the five timestamps and two byte
 * counts in an anonymous Metrics object that reads the captured parameters, so the derived times
 * are computed on each call.
 */
package unnamed;

import java.util.Collection;
import java.util.Date;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

/** The outcome and measurements of one finished {@link HttpUrlRequest}. */
final class HttpRequestFinishedInfo extends RequestFinishedInfo {

    private final String url;
    private final Collection<Object> annotations;
    private final int finishedReason;
    private final UrlResponseInfo responseInfo;
    private final CronetException exception;
    private final Metrics metrics;

    HttpRequestFinishedInfo(String url, Collection<Object> annotations, int finishedReason,
            UrlResponseInfo responseInfo, CronetException exception, final Date requestStart,
            final Date sendingStart, final Date sendingEnd, final Date responseStart, final Date requestEnd,
            final long sentBytes, final long receivedBytes) {
        this.url = url;
        this.annotations = annotations;
        this.finishedReason = finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
        // The captured Date objects are returned as given, not copied.
        this.metrics = new Metrics() {
            @Override
            public Date getRequestStart() {
                return requestStart;
            }

            @Override
            public Date getSendingStart() {
                return sendingStart;
            }

            @Override
            public Date getSendingEnd() {
                return sendingEnd;
            }

            @Override
            public Date getResponseStart() {
                return responseStart;
            }

            @Override
            public Date getRequestEnd() {
                return requestEnd;
            }

            @Override
            public Long getTtfbMs() {
                // Time to first byte in ms, null when either date is missing. Example: a start at
                // 1000 ms and a response at 1250 ms gives 250.
                return requestStart == null || responseStart == null ? null
                        : responseStart.getTime() - requestStart.getTime();
            }

            @Override
            public Long getTotalTimeMs() {
                // Same rule with requestEnd: a start at 1000 and an end at 1800 gives 800, and a
                // missing date gives null, not 0.
                return requestStart == null || requestEnd == null ? null
                        : requestEnd.getTime() - requestStart.getTime();
            }

            @Override
            public Long getSentByteCount() {
                // Autoboxed from the primitive, so never null, unlike the two times above.
                return sentBytes;
            }

            @Override
            public Long getReceivedByteCount() {
                return receivedBytes;
            }
        };
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Collection<Object> getAnnotations() {
        return annotations;
    }

    @Override
    public Metrics getMetrics() {
        return metrics;
    }

    @Override
    public int getFinishedReason() {
        // Passed through unchecked, so any int the constructor received comes back.
        return finishedReason;
    }

    @Override
    public UrlResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public CronetException getException() {
        return exception;
    }
}
