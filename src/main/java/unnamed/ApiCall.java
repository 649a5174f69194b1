/*
 * Immutable description of one call: the features it needs, the work it runs and an int key. It is
 * made through ApiCallBuilder and run by ApiClient.execute.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** One call of a Play services API: the features it needs, what it runs and its method key. */
public final class ApiCall {

    public final ApiFeature[] features;
    public final RemoteCall executor;
    public final int methodKey;

    /**
     * Package-private, so calls are made through builder(), which also supplies a features array
     * when none is set.
     */
    ApiCall(ApiFeature[] features, RemoteCall executor, int methodKey) {
        this.features = features;
        this.executor = executor;
        this.methodKey = methodKey;
    }

    public static ApiCallBuilder builder() {
        return new ApiCallBuilder();
    }

    /** The work of a call, run by the service; answers with a result bundle. */
    public interface RemoteCall {
        /**
         * May throw; ApiClient turns any exception into a failed task.
         */
        Bundle run(Context context) throws Exception;
    }
}
