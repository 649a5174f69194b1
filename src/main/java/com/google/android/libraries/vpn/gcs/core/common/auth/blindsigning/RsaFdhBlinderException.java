/*
 * Checked exception for blinding failures, optionally wrapping a cause such as a native library
 * load error.
 */
package com.google.android.libraries.vpn.gcs.core.common.auth.blindsigning;

public class RsaFdhBlinderException extends Exception {
    public RsaFdhBlinderException(String message) {
        super(message);
    }

    public RsaFdhBlinderException(String message, Throwable cause) {
        super(message, cause);
    }
}
