/*
 * Reads a Cronet response through to the end without keeping its body. onResponseStarted allocates
 * one direct buffer, sized by the cronetDownloadRequestCallbackBufferSizeBytes flag, and starts
 * reading. Each onReadCompleted clears that buffer and reads into it again, and every redirect is
 * followed. Cronet then ends the request through onSucceeded, onFailed or onCanceled, which only
 * log. Every callback logs its step through GcsBridgeTroubleshooter with the class logger and a
 * fixed log site.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/** Callback that reads a response to the end and logs each step. */
public final class DownloadRequestCallback extends UrlRequest.Callback {

    private static final FluentLogger logger = FluentLogger.forEnclosingClass();

    @Override
    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        GcsBridgeTroubleshooter.setStringValue(
                logger.atInfo(),
                "Request canceled.",
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onCanceled",
                49,
                "DownloadRequestCallback.kt");
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        // The failure is logged at warning level with the CronetException attached as its cause
        // and its message filled into the format string.
        GcsBridgeTroubleshooter.setObjectValue(
                logger.atWarning().withCause(error),
                "Reading response failed with error: %s",
                error.getMessage(),
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onFailed",
                60,
                "DownloadRequestCallback.kt");
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        GcsBridgeTroubleshooter.setStringValue(
                logger.atInfo(),
                "Continuing reading into buffer.",
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onReadCompleted",
                38,
                "DownloadRequestCallback.kt");
        ((Buffer) byteBuffer).clear();
        // clear() reset position and limit, so this read fills the same buffer from the start and
        // the data just read is overwritten.
        request.read(byteBuffer);
    }

    @Override
    public void onRedirectReceived(
            UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        GcsBridgeTroubleshooter.setStringValue(
                logger.atInfo(),
                "Request redirecting.",
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onRedirectReceived",
                21,
                "DownloadRequestCallback.kt");
        // Because each redirect is followed, the final response is the one that gets read rather
        // than the redirect.
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        GcsBridgeTroubleshooter.setStringValue(
                logger.atInfo(),
                "New response started.",
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onResponseStarted",
                29,
                "DownloadRequestCallback.kt");
        // The flag is read once per response; onReadCompleted reuses this direct buffer for every
        // later read of the response.
        request.read(
                ByteBuffer.allocateDirect(
                        ((Number) ConnectivityFlags.cronetDownloadRequestCallbackBufferSizeBytes.get())
                                .intValue()));
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        GcsBridgeTroubleshooter.setStringValue(
                logger.atInfo(),
                "Reading response completed.",
                "com/google/android/libraries/vpn/gcs/core/common/networking/cronet/DownloadRequestCallback",
                "onSucceeded",
                45,
                "DownloadRequestCallback.kt");
    }
}
