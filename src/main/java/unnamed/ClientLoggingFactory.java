/*
 * Contract for building a Duration2 value from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ClientLoggingFactory {
    Duration2 create(Context context);
}
