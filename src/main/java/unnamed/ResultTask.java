/*
 * A one-shot slot: a producer calls setResult or setFailure, which opens the latch, and await
 * blocks a consumer until then or the timeout.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The pending result of an API call: a bundle, or the exception the call failed with. */
public final class ResultTask {

    /**
     * Count of one: the first set call opens it, and isComplete stays true from then on.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private Bundle result;
    private ApiCallException failure;

    void setResult(Bundle result) {
        this.result = result;
        done.countDown();
    }

    void setFailure(ApiCallException failure) {
        this.failure = failure;
        done.countDown();
    }

    public boolean isComplete() {
        return done.getCount() == 0;
    }

    /** Waits up to the timeout for the result; a failed or timed-out call throws. */
    public Bundle await(long timeout, TimeUnit unit) throws ApiCallException, InterruptedException {
        if (!done.await(timeout, unit)) {
            // A timeout throws an ApiCallException with status code 15 rather than returning null.
            throw new ApiCallException(new Status(15, "Timed out waiting for the API call", null));
        }
        // The failure is checked before the result, so a task given both throws.
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
