/*
 * Replaces four Builder methods. The two that take string addresses parse them on the JVM and pass
 * them to the real builder, and addDisallowedApplication edits the builder's private config by
 * reflection. establish records the builder in lastEstablished so later checks can read it.
 * lastEstablished is static, so it keeps the last builder across tests until it is overwritten.
 */
package com.google.android.apps.gcs.testing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** Plays the system's part in {@link VpnService.Builder#establish}: keeps the builder and hands back a pipe. */
@Implements(VpnService.Builder.class)
public class VpnBuilderShadow {
  /** The builder of the last interface established, to read its addresses, routes and DNS servers. */
  public static VpnService.Builder lastEstablished;

  /**
   * The builder being shadowed; every method returns it so calls chain as they do on the platform.
   */
  @RealObject private VpnService.Builder realBuilder;

  /** The platform asks the system package manager, which Robolectric lacks; the service's own one checks the app here. */
  @Implementation
  protected VpnService.Builder addDisallowedApplication(String packageName)
      throws PackageManager.NameNotFoundException {
    // this$0 is the enclosing VpnService of the inner Builder class, whose package manager is
    // asked below.
    Context service = ReflectionHelpers.getField(realBuilder, "this$0");
    // Throws NameNotFoundException for a package that is not installed, before the config is
    // touched.
    service.getPackageManager().getApplicationInfo(packageName, 0);
    Object config = ReflectionHelpers.getField(realBuilder, "mConfig");
    // The allowed and disallowed lists exclude each other: once an allowed app has been added,
    // adding a disallowed one fails.
    if (ReflectionHelpers.getField(config, "allowedApplications") != null) {
      throw new UnsupportedOperationException("addAllowedApplication already called");
    }
    // The list is created on first use, so a config never given a disallowed app keeps null.
    if (ReflectionHelpers.getField(config, "disallowedApplications") == null) {
      ReflectionHelpers.setField(config, "disallowedApplications", new ArrayList<String>());
    }
    List<String> disallowed = ReflectionHelpers.getField(config, "disallowedApplications");
    disallowed.add(packageName);
    return realBuilder;
  }

  /** The platform parses the literal with an Android-only InetAddress method, which the JVM lacks. */
  @Implementation
  protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
    return realBuilder.addDnsServer(InetAddress.getByName(address));
  }

  /** As {@link #addDnsServer(String)}: the literal is parsed on the JVM. */
  @Implementation
  protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
    return realBuilder.addRoute(InetAddress.getByName(address), prefixLength);
  }

  @Implementation
  protected ParcelFileDescriptor establish() {
    try {
      // Recorded before the pipe is made, so even a failed establish leaves this builder in
      // lastEstablished.
      lastEstablished = realBuilder;
      // Only the read end is returned; nothing here writes to the interface.
      return ParcelFileDescriptor.createPipe()[0];
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
