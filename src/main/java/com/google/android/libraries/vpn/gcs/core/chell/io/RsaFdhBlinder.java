package com.google.android.libraries.vpn.gcs.core.chell.io;

/**
 * Provides RSA FDH blind signature helper methods for Chell VPN, backed by
 * native code.
 */
public class RsaFdhBlinder {
  public static volatile RsaFdhBlinder instance = null;
  public static volatile RsaFdhBlinder fallbackInstance = null;

  /**
   * Starts out true, so cleanUp does nothing until this flag is cleared elsewhere.
   */
  public boolean cleanedUp = true;

  // The constructor loads the native library.
  public RsaFdhBlinder() {
    System.loadLibrary("flash");
  }

  /**
   * Releases native state at most once; later calls do nothing until cleanedUp is cleared again.
   */
  public final void cleanUp() {
    if (!cleanedUp) {
      cleanUpNative();
      cleanedUp = true;
    }
  }

  public native byte[] blindNative(byte[] blindingKey, String userId);
  public native boolean verifyNative(byte[] signature);
  public native byte[] unblindNative(byte[] bytes);
  private native void cleanUpNative();
}
