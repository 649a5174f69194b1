/*
 * Shadows one static method, so every caller gets the JVM's default TLS socket factory.
 */
package com.google.android.apps.gcs.testing;

import android.net.SSLCertificateSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives {@link SSLCertificateSocketFactory#getDefault(int)} the JVM's TLS socket factory: Robolectric's
 * copy casts the sockets it makes to the device's OpenSSL socket class and fails on the JVM.
 */
@Implements(SSLCertificateSocketFactory.class)
public class SslSocketFactoryShadow {

  @Implementation
  protected static SocketFactory getDefault(int handshakeTimeoutMillis) {
    // The handshake timeout is not applied; the factory's own defaults hold.
    return SSLSocketFactory.getDefault();
  }
}
