package com.google.android.libraries.vpn.gcs.core.chell.io;

/**
 * Checked failure of the Flash data plane, such as the native library not loading or its metrics
 * not decoding.
 */
public class FlashException extends Exception {
    public FlashException(String message) {
        super(message);
    }

    public FlashException(String message, Throwable cause) {
        super(message, cause);
    }
}
