/*
 * Holds only the app context that a logged request belongs to.
 */
package unnamed;

import android.content.Context;

/**
 * Where a logged request is sent from: the app context it is logged for.
 */
public final class RequestConfig {
    public final Context context;

    public RequestConfig(Context context) {
        this.context = context;
    }
}
