/*
 * Replaces Robolectric's Network shadow so that a Network's connections and name lookups go
 * straight to the JVM; every method ignores which network it is and uses the process's default
 * routing.
 */
package com.google.android.apps.gcs.testing;

import android.net.Network;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/** Lets a {@link Network} reach the servers of a test on this machine, through the JVM's DNS and URL handlers. */
@Implements(Network.class)
public class NetworkIoShadow extends ShadowNetwork {

  @Implementation
  protected URLConnection openConnection(URL url) throws IOException {
    // The URL's own protocol handler opens the connection, so http and https URLs reach local
    // servers unchanged.
    return url.openConnection();
  }

  @Implementation
  protected InetAddress[] getAllByName(String host) throws IOException {
    return InetAddress.getAllByName(host);
  }

  @Implementation
  protected InetAddress getByName(String host) throws IOException {
    return InetAddress.getByName(host);
  }
}
