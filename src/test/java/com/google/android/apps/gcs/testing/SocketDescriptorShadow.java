/*
 * Both methods answer with real descriptors the JVM can use and never read the socket.
 */
package com.google.android.apps.gcs.testing;

import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.net.DatagramSocket;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Plays the system's part in {@link ParcelFileDescriptor#fromDatagramSocket}: the platform reads the socket's
 * descriptor with an Android-only method, which the JVM lacks, so a pipe stands for it, as for the VPN interface
 * ({@link VpnBuilderShadow}); {@link ParcelFileDescriptor#detachFd} likewise hands over the descriptor's number.
 */
@Implements(ParcelFileDescriptor.class)
public class SocketDescriptorShadow extends ShadowParcelFileDescriptor {

  @Implementation
  protected static ParcelFileDescriptor fromDatagramSocket(DatagramSocket socket) throws IOException {
    // The socket is ignored; the read end of a new pipe is returned, and the write end is not
    // kept.
    return ParcelFileDescriptor.createPipe()[0];
  }

  @Implementation
  protected int detachFd() {
    // Returns the number getFd gives for this descriptor.
    return getFd();
  }
}
