/*
 * Checked exception for RSA FDH blinding failures, with or without an underlying cause.
 */
package com.google.android.libraries.vpn.gcs.core.chell.io;

public class RsaFdhBlinderException extends Exception {
  public RsaFdhBlinderException(String msg, Exception inner) {
    super(msg, inner);
  }

  public RsaFdhBlinderException(String msg) {
    super(msg);
  }
}
