package com.google.android.apps.gcs.testing;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Plays the system's part in {@link VpnService.Builder#establish}: keeps the builder and hands back a pipe. */
@Implements(VpnService.Builder.class)
public class VpnBuilderShadow {
  /** The builder of the last interface established, to read its addresses, routes and DNS servers. */
  public static VpnService.Builder lastEstablished;

  @RealObject private VpnService.Builder realBuilder;

  @Implementation
  protected ParcelFileDescriptor establish() {
    try {
      lastEstablished = realBuilder;
      return ParcelFileDescriptor.createPipe()[0];
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
