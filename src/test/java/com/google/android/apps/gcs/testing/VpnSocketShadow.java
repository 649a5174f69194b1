/*
 * Reports every DatagramSocket as protected without looking at it, so code that needs protect to
 * succeed carries on.
 */
package com.google.android.apps.gcs.testing;

import android.net.VpnService;
import java.net.DatagramSocket;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Plays the system's part in {@link VpnService#protect(DatagramSocket)}: the platform reads the socket's descriptor
 * with an Android-only method, which the JVM lacks; no VPN routes this machine's sockets, so each is protected.
 */
@Implements(VpnService.class)
public class VpnSocketShadow extends ShadowVpnService {

  @Implementation
  protected boolean protect(DatagramSocket socket) {
    // Always true; the socket is never read.
    return true;
  }
}
