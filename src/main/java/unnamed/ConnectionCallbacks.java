/*
 * onConnected receives a Bundle hint, and onConnectionSuspended receives an int cause.
 */
package unnamed;

import android.os.Bundle;

/** Hears when a Play services client connects or loses its connection. */
public interface ConnectionCallbacks {

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
