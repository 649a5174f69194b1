// Stand-in for Cronet's org.chromium.net.CronetException (Chromium network stack API), not served here.
package org.chromium.net;

import java.io.IOException;

/** A request failed in the network stack. */
public abstract class CronetException extends IOException {

    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
