/*
 * An unchecked exception, so callers need not declare it; one constructor takes only a message,
 * the other also keeps the underlying cause.
 */
package com.google.android.libraries.vpn.gcs.core.chell.io;

/**
 * Failure of the Flash data plane (thrown by its native methods too), such as the native library not loading or its metrics
 * not decoding.
 */
public class FlashException extends RuntimeException {
    public FlashException(String message) {
        super(message);
    }

    public FlashException(String message, Throwable cause) {
        super(message, cause);
    }
}
