/*
 * Keeps the first context given, preferring its application context, through double-checked
 * locking. The volatile field lets later calls skip the lock, and the second check inside the lock
 * stops two threads from both assigning.
 */
package unnamed;

import android.content.Context;

/** Remembers the application context once, for the Play services client library. */
public final class ClientInit {

    public static volatile Context applicationContext;

    private ClientInit() {}

    public static void ensure(Context context) {
        if (applicationContext == null) {
            synchronized (ClientInit.class) {
                if (applicationContext == null) {
                    Context app = context.getApplicationContext();
                    applicationContext = app != null ? app : context;
                }
            }
        }
    }
}
