/*
 * Runs one Cronet-style request over HttpURLConnection. start moves to the engine's network
 * executor, which first reads the whole upload into memory. connect then opens the connection,
 * sends the body and reads status and headers. A 3xx with a Location header posts
 * onRedirectReceived and waits for followRedirect to run connect on the next url; otherwise
 * onResponseStarted is posted. Each read call pulls one chunk on the network executor and posts
 * onReadCompleted. finish sets done exactly once, so whichever of success, cancel or failure comes
 * first is the only outcome reported.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;

/**
 * A request made with HttpURLConnection. Network work runs on the engine's threads and every
 * callback on the caller's executor; redirects wait for followRedirect, and the body is read a
 * buffer at a time as the callback asks for it.
 */
final class HttpUrlRequest extends UrlRequest {

    /**
     * With the check in connect, up to 16 redirects are followed; a 17th redirect response fails
     * the request.
     */
    private static final int MAX_REDIRECTS = 16;

    private final HttpUrlRequestBuilder spec;
    /**
     * Urls in visiting order; connect appends each one before opening it, and each
     * HttpResponseInfo copies the list at that point.
     */
    private final List<String> urlChain = new ArrayList<>();
    private String currentUrl;
    private HttpURLConnection connection;
    private InputStream body;
    private HttpResponseInfo responseInfo;
    /**
     * The whole upload body, sent again on every redirect hop until a 303 clears it.
     */
    private byte[] uploadBytes;
    /**
     * Set only by a 303 redirect; it overrides spec.method on every later hop.
     */
    private String redirectMethod;
    private boolean started;
    /**
     * Read and written only under the lock on this; finish sets it once and nothing clears it.
     */
    private boolean done;
    private Date requestStart;
    private Date sendingStart;
    private Date sendingEnd;
    private Date responseStart;
    private long sentBytes;
    private long receivedBytes;

    HttpUrlRequest(HttpUrlRequestBuilder spec) {
        this.spec = spec;
        this.currentUrl = spec.url;
    }

    @Override
    public void start() {
        // The lock makes a second start, even from another thread, throw instead of launching the
        // request twice.
        synchronized (this) {
            if (started) {
                throw new IllegalStateException("Request is already started.");
            }
            started = true;
            requestStart = new Date();
        }
        spec.engine.networkExecutor.execute(() -> {
            try {
                // The upload is read in full before connecting because the connection is given an
                // exact fixed length.
                if (spec.uploadDataProvider != null) {
                    uploadBytes = readUpload();
                }
                connect();
            } catch (Exception e) {
                fail(e);
            }
        });
    }

    /** Pulls the whole body out of the upload provider, on its executor. */
    private byte[] readUpload() throws Exception {
        // A negative length means unknown; then only the provider's final-chunk flag ends the
        // loop.
        final long length = spec.uploadDataProvider.getLength();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ByteBuffer buffer = ByteBuffer.allocate(8192);
        while (true) {
            // The provider runs on its own executor, so each round makes a fresh latch and this
            // network thread blocks until the sink answers.
            final CountDownLatch latch = new CountDownLatch(1);
            // One-element arrays let the anonymous sink hand results back to the waiting thread.
            final boolean[] last = new boolean[1];
            final Exception[] error = new Exception[1];
            buffer.clear();
            spec.uploadExecutor.execute(() -> {
                try {
                    spec.uploadDataProvider.read(new UploadDataSink() {
                        @Override
                        public void onReadSucceeded(boolean finalChunk) {
                            last[0] = finalChunk;
                            latch.countDown();
                        }

                        @Override
                        public void onReadError(Exception exception) {
                            error[0] = exception;
                            latch.countDown();
                        }

                        @Override
                        public void onRewindSucceeded() {
                            latch.countDown();
                        }

                        @Override
                        public void onRewindError(Exception exception) {
                            error[0] = exception;
                            latch.countDown();
                        }
                    }, buffer);
                } catch (Exception e) {
                    // A throw from read itself is treated like onReadError, so the latch still
                    // opens and the loop does not wait forever.
                    error[0] = e;
                    latch.countDown();
                }
            });
            // countDown happens-before the return from await, so last and error written by the
            // sink are visible here.
            latch.await();
            if (error[0] != null) {
                throw error[0];
            }
            // flip makes the limit the amount the provider wrote, e.g. 1000 bytes gives limit
            // 1000, copied from offset 0 of the backing array.
            buffer.flip();
            out.write(buffer.array(), 0, buffer.limit());
            // With length 20000 and 8192-byte rounds, the loop ends after the third round at 20000
            // bytes, even if finalChunk was never true.
            if (last[0] || (length >= 0 && out.size() >= length)) {
                break;
            }
        }
        return out.toByteArray();
    }

    private void connect() throws IOException {
        // A cancel or failure that happened earlier has set done, so a pending followRedirect
        // opens no new connection.
        if (isDone()) {
            return;
        }
        urlChain.add(currentUrl);
        HttpURLConnection conn = (HttpURLConnection) new URL(currentUrl).openConnection();
        // Stored under the lock so cancel and fail on other threads can disconnect it.
        synchronized (this) {
            connection = conn;
        }
        // Redirects are handled by hand so each hop reaches the callback and waits for
        // followRedirect.
        conn.setInstanceFollowRedirects(false);
        conn.setUseCaches(false);
        // Order of precedence: a method forced by an earlier 303, then the builder's method, then
        // GET.
        String method = redirectMethod != null ? redirectMethod : spec.method != null ? spec.method : "GET";
        conn.setRequestMethod(method);
        if (spec.engine.userAgent != null) {
            conn.setRequestProperty("User-Agent", spec.engine.userAgent);
        }
        for (String[] header : spec.headers) {
            conn.addRequestProperty(header[0], header[1]);
        }
        sendingStart = new Date();
        if (uploadBytes != null) {
            conn.setDoOutput(true);
            // The fixed length equals the buffered body, so the body is sent without chunked
            // encoding.
            conn.setFixedLengthStreamingMode(uploadBytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(uploadBytes);
            }
            sentBytes += uploadBytes.length;
        }
        sendingEnd = new Date();
        // Blocks until the status line arrives, sending the request first if it has not been sent.
        int code = conn.getResponseCode();
        responseStart = new Date();
        final HttpResponseInfo info = new HttpResponseInfo(urlChain, code, conn.getResponseMessage(), conn.getHeaderFields());
        synchronized (this) {
            responseInfo = info;
        }
        String location = conn.getHeaderField("Location");
        if (code >= 300 && code < 400 && location != null) {
            // The chain already holds this hop, so a size of 17 means 16 redirects were followed
            // before this one.
            if (urlChain.size() > MAX_REDIRECTS) {
                throw new IOException("Too many redirects");
            }
            final String next = new URL(new URL(currentUrl), location).toString();
            // A 303 turns later hops into bodiless GETs, except for HEAD, which stays HEAD; other
            // 3xx codes keep the method and body.
            if (code == 303 && !"HEAD".equals(method)) {
                redirectMethod = "GET";
                uploadBytes = null;
            }
            conn.disconnect();
            currentUrl = next;
            // currentUrl already points at next, so the connect run by followRedirect opens it.
            post(() -> spec.callback.onRedirectReceived(this, info, next));
            return;
        }
        // getInputStream throws for 4xx and 5xx, so the error stream is used; it may be null,
        // which read treats as the end of the body.
        InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        synchronized (this) {
            body = stream;
        }
        post(() -> spec.callback.onResponseStarted(this, info));
    }

    @Override
    public void followRedirect() {
        spec.engine.networkExecutor.execute(() -> {
            try {
                connect();
            } catch (Exception e) {
                fail(e);
            }
        });
    }

    @Override
    public void read(final ByteBuffer buffer) {
        // Checked on the caller's thread; a read into zero free bytes would report a completed
        // read that made no progress.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("ByteBuffer is already full.");
        }
        spec.engine.networkExecutor.execute(() -> {
            try {
                InputStream stream;
                synchronized (this) {
                    stream = body;
                }
                // Reads at most the buffer's free space, e.g. up to 8192 bytes when 8192 remain,
                // and possibly fewer.
                byte[] chunk = new byte[buffer.remaining()];
                int count = stream == null ? -1 : stream.read(chunk);
                if (count < 0) {
                    if (stream != null) {
                        stream.close();
                    }
                    // Only the first finisher reports; if a cancel or failure already finished the
                    // request, success is not reported.
                    if (finish(RequestFinishedInfo.SUCCEEDED, null)) {
                        // Done now, so not through post, which skips a done request's steps.
                        spec.executor.execute(() -> spec.callback.onSucceeded(this, responseInfo));
                    }
                    return;
                }
                receivedBytes += count;
                // Updates the shared response info so getReceivedByteCount inside the callback
                // shows the running total.
                responseInfo.receivedByteCount = receivedBytes;
                buffer.put(chunk, 0, count);
                post(() -> spec.callback.onReadCompleted(this, responseInfo, buffer));
            } catch (Exception e) {
                fail(e);
            }
        });
    }

    @Override
    public void cancel() {
        HttpURLConnection conn;
        synchronized (this) {
            // Early exit; finish below checks done again, because it may change between the two
            // locks.
            if (done) {
                return;
            }
            conn = connection;
        }
        if (!finish(RequestFinishedInfo.CANCELED, null)) {
            return;
        }
        if (conn != null) {
            conn.disconnect();
        }
        // Null when the request is canceled before headers arrive, so onCanceled can receive a
        // null info.
        final HttpResponseInfo info = responseInfo;
        spec.executor.execute(() -> spec.callback.onCanceled(this, info));
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    private void fail(Exception e) {
        // Other exceptions are wrapped so onFailed always receives a CronetException.
        final CronetException error = e instanceof CronetException ? (CronetException) e
                : new WrappedCronetException("Exception in HttpUrlRequest: " + e.getMessage(), e);
        HttpURLConnection conn;
        synchronized (this) {
            conn = connection;
        }
        // Another outcome already finished the request, so this failure is dropped.
        if (!finish(RequestFinishedInfo.FAILED, error)) {
            return;
        }
        if (conn != null) {
            conn.disconnect();
        }
        final HttpResponseInfo info = responseInfo;
        spec.executor.execute(() -> spec.callback.onFailed(this, info, error));
    }

    /** Marks the request done once and reports it to the engine's listeners. */
    private boolean finish(int reason, CronetException error) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
        }
        // The provider is closed on its own executor on every outcome, after done is set.
        if (spec.uploadDataProvider != null) {
            spec.uploadExecutor.execute(() -> {
                try {
                    spec.uploadDataProvider.close();
                } catch (IOException e) {
                    // The request is already finished; there is no callback left to report this to.
                }
            });
        }
        // Timestamps that were never reached, such as sendingStart when the request is canceled
        // before connecting, are passed as null.
        spec.engine.reportFinished(new HttpRequestFinishedInfo(spec.url, new ArrayList<>(spec.annotations),
                reason, responseInfo, error, requestStart, sendingStart, sendingEnd, responseStart, new Date(),
                sentBytes, receivedBytes));
        return true;
    }

    /**
     * Lets posted callback steps throw checked exceptions, which post turns into a failure.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs a callback step on the caller's executor; a throw from it fails the request. */
    private void post(final Step step) {
        spec.executor.execute(() -> {
            // Steps queued before a cancel or failure are dropped, so no callback arrives after
            // onCanceled or onFailed.
            if (isDone()) {
                return;
            }
            try {
                step.run();
            } catch (Exception e) {
                // A throw from the caller's callback fails the request, unless it has already
                // finished.
                fail(e);
            }
        });
    }
}
