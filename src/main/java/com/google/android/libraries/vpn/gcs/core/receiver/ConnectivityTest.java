package com.google.android.libraries.vpn.gcs.core.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import unnamed.ConnectivityConfig;
import unnamed.NetworkPolicy;
import unnamed.DnsLookupException;
import unnamed.DnsResolvers;
import unnamed.ConnectivityFlags;
import unnamed.BridgeSetupTask;
import unnamed.ProbePrefs;
import unnamed.BaseReceiver;
import unnamed.TestScheduler;
import unnamed.Eligibility;
import unnamed.DeviceSupport;
import unnamed.DeviceState;
import unnamed.ProbeResult;
import unnamed.ConnectivityReport;
import unnamed.ConnectivityEvent;
import unnamed.MessageBuilder;

/**
 * A receiver that performs a basic connectivity test.
 *
 * <p>See {@link #handleReceive(Context, Intent)} for details.
 */
public class ConnectivityTest extends BaseReceiver {

  /**
   * Creates the {@link PendingIntent} for the {@link ConnectivityTest}.
   */
  public static PendingIntent createPendingIntent(Context ctx) {
    Intent intent = new Intent(ctx, ConnectivityTest.class);
    // Request code 0 and the same target class give one shared PendingIntent, so cancelAlarm
    // matches what was scheduled.
    return PendingIntent.getBroadcast(
        ctx, 0, intent, ConnectivityConfig.pendingIntentFlags());
  }

  /**
   * Cancels the {@link ConnectivityTest} connectivity test.
   *
   * @param ctx context to cancel connectivity test.
   */
  public static void cancelAlarm(Context ctx) {
    final AlarmManager alarmManager =
        (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

    // Cancels by matching an equal PendingIntent, not the same object.
    alarmManager.cancel(createPendingIntent(ctx));

    // Reset the retry count and the time of the last probe.
    ProbePrefs.retryCount.set(0);
    ProbePrefs.lastProbeTime.set(0L);
  }

  /**
   * Checks whether the test may run and, if so, starts its scheduling.
   *
   * @param ctx context to check.
   * @return {@code true} if the test may run,
   *     {@code false} otherwise.
   */
  public static boolean maybeStartTest(Context ctx) {
    // All four checks must pass; the first failing one short-circuits the rest.
    if (!DeviceSupport.isSupported()
        || !((Boolean) ConnectivityFlags.testEnabled.get())
        || !ConnectivityConfig.isEnabled()
        || !Eligibility.isEligible(ctx)) {
      return false;
    }

    TestScheduler.prepare();
    TestScheduler.start(ctx);

    return true;
  }

  /**
   * Build {@link DeviceState} that captures the following information about
   * the current state of the device:
   *
   * <ul>
   *   <li>The platform elapsed real time
   *   <li>Active connection state: type, available, connected
   *   <li>Other state: interactive, wifi, mobile data, airplane mode
   *   <li>If on a vpn
   * </ul>
   *
   * @param ctx context used to query system services.
   */
  private static DeviceState buildDeviceState(Context ctx) {
    // Each field write below first copies the message if the builder has already been built, so a
    // built message is never changed.
    MessageBuilder builder = DeviceState.DEFAULT_INSTANCE.newBuilder();

    // Wall clock time can be changed by the user, so we use the relative
    // (since boot) real time.
    final long timestamp = SystemClock.elapsedRealtime();
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    DeviceState state = (DeviceState) builder.instance;
    // The presence bit must be set with the field, or a reader treats the field as unset.
    state.bitField0 |= 0x400;
    state.elapsedRealtime = timestamp;

    ConnectivityManager connectivityManager =
        ctx.getSystemService(ConnectivityManager.class);

    PowerManager powerManager = ctx.getSystemService(PowerManager.class);
    WifiManager wifiManager = ctx.getSystemService(WifiManager.class);
    TelephonyManager telephonyManager =
        ctx.getSystemService(TelephonyManager.class);

    // Both may be null without an active network; such fields are left unset, not false.
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    Network activeNetwork = connectivityManager.getActiveNetwork();
    NetworkCapabilities capabilities =
        connectivityManager.getNetworkCapabilities(activeNetwork);

    if (info != null) {
      boolean available = info.isAvailable();
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      state = (DeviceState) builder.instance;
      state.bitField0 |= 2;
      state.available = available;

      boolean connected = info.isConnected();
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      state = (DeviceState) builder.instance;
      state.bitField0 |= 4;
      state.connected = connected;

      int type = info.getType();
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      state = (DeviceState) builder.instance;
      state.bitField0 |= 1;
      state.networkType = type;
    }

    if (capabilities != null) {
      boolean onVpn =
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      state = (DeviceState) builder.instance;
      state.bitField0 |= 8;
      state.onVpn = onVpn;
    }

    boolean hasConnection = NetworkPolicy.hasConnection();
    boolean metered = NetworkPolicy.isMetered();

    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    state = (DeviceState) builder.instance;
    state.bitField0 |= 0x100;
    // Both flags are false when there is no connection; when there is one, exactly one of them is
    // true.
    state.usableUnmetered = hasConnection && !metered;
    state.bitField0 |= 0x200;
    state.usableMetered = hasConnection && metered;

    boolean interactive = powerManager.isInteractive();
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    state = (DeviceState) builder.instance;
    state.bitField0 |= 0x10;
    state.interactive = interactive;

    boolean wifiEnabled = wifiManager.isWifiEnabled();
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    state = (DeviceState) builder.instance;
    state.bitField0 |= 0x20;
    state.wifiEnabled = wifiEnabled;

    // The mobile data setting is only recorded when the SIM is ready.
    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
      // When the SIM is not ready mobileDataOn stays unset, which handleReceive reads as false and
      // so skips the probe.
      final int mobileData = Settings.Global.getInt(
          ctx.getContentResolver(), "mobile_data", 0);
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      state = (DeviceState) builder.instance;
      state.bitField0 |= 0x40;
      state.mobileDataOn = mobileData == 1;
    }

    final int airplaneMode = Settings.Global.getInt(
        ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    state = (DeviceState) builder.instance;
    state.bitField0 |= 0x80;
    state.airplaneMode = airplaneMode == 1;

    return (DeviceState) builder.build();
  }

  /**
   * Probes the configured probe URL and returns {@link ProbeResult}
   * that captures the outcome and duration of various phases of the test:
   *
   * <ul>
   *   <li>DNS: resolving the host part of the probe URL to an IP address
   *   <li>Connect: connecting to the server and reading the response code
   *   <li>Response: opening the response stream
   *   <li>Digest: the MD5 digest of the response is compared to the
   *   expected digest
   * </ul>
   *
   * @param ctx context used to query system services.
   * @return a {@link ProbeResult}
   */
  private static ProbeResult probeConnectivity(Context ctx) {
    // Returns an empty result when there is no active network, and one marked failed on any error;
    // the time of each phase reached is still recorded.
    MessageBuilder builder = ProbeResult.DEFAULT_INSTANCE.newBuilder();

    ConnectivityManager ctxManager =
        ctx.getSystemService(ConnectivityManager.class);

    Network activeNetwork = ctxManager.getActiveNetwork();

    // Without an active network there is nothing to probe.
    if (activeNetwork == null) {
      return (ProbeResult) builder.build();
    }

    // The digest is assumed not to match until it has been checked.
    if (builder.isBuilt) {
      builder.copyOnWriteInternal();
      builder.isBuilt = false;
    }
    ProbeResult result = (ProbeResult) builder.instance;
    result.bitField0 |= 1;
    // Set early, so a failure after this point leaves a false digest result, not an unset one.
    result.digestMatches = false;

    URL url;

    try {
      String probeUrl = (String) ConnectivityFlags.probeUrl.get();
      url = new URL(probeUrl);
    } catch (MalformedURLException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    }

    // Time DNS resolution.
    final long dnsStart = SystemClock.uptimeMillis();

    InetAddress remoteAddress;

    try {
      remoteAddress =
          DnsResolvers.get(ctx).resolve(activeNetwork,
              url.getHost(),
              ((Integer) ConnectivityFlags.probeTimeoutMs.get()).intValue());
    } catch (DnsLookupException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    } finally {
      final long dnsMs = SystemClock.uptimeMillis() - dnsStart;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      result = (ProbeResult) builder.instance;
      result.bitField0 |= 0x10;
      result.dnsMs = dnsMs;
    }

    HttpURLConnection urlConnection = null;

    try {
      // The URL's port (-1 when it names none) is kept; the empty fragment leaves out any fragment.
      final URI uri =
          new URI(url.getProtocol(), null, remoteAddress.getHostAddress(), url.getPort(),
              url.getPath(), url.getQuery(), "");

      // Connect to the resolved address directly over the active network.
      urlConnection =
          (HttpURLConnection) activeNetwork.openConnection(uri.toURL());

      urlConnection.setUseCaches(false);
      urlConnection.setConnectTimeout(
          (Integer) ConnectivityFlags.probeTimeoutMs.get());
      urlConnection.setReadTimeout(
          (Integer) ConnectivityFlags.probeTimeoutMs.get());

      // The URL carries the IP address, so the original host name is sent
      // in the Host header.
      urlConnection.setRequestProperty("Connection", "close");
      urlConnection.setRequestProperty("Host", url.getHost());
    } catch (IOException | URISyntaxException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    }

    // Kept as a guard; after the try block above the connection is set or the method has returned.
    if (urlConnection == null) {
      // Unlike connection failure, there is no outcome to report.
      return (ProbeResult) builder.build();
    }

    // Time connect duration.
    final long connectStart = SystemClock.uptimeMillis();

    try {
      // Open connection to server.
      urlConnection.connect();

      // Read response from server.
      final int responseCode = urlConnection.getResponseCode();
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      result = (ProbeResult) builder.instance;
      result.bitField0 |= 0x20;
      result.httpCode = responseCode;
    } catch (IOException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    } finally {
      final long connectMs = SystemClock.uptimeMillis() - connectStart;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      result = (ProbeResult) builder.instance;
      result.bitField0 |= 2;
      result.connectMs = connectMs;
    }

    // Time response.
    final long responseStart = SystemClock.uptimeMillis();
    InputStream inputStream;

    try {
      inputStream = urlConnection.getInputStream();
    } catch (IOException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    } finally {
      final long responseMs = SystemClock.uptimeMillis() - responseStart;
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      result = (ProbeResult) builder.instance;
      result.bitField0 |= 4;
      result.responseMs = responseMs;
    }

    if (inputStream == null) {
      return (ProbeResult) builder.build();
    }

    // Compare the MD5 digest of the response body.
    try {
      final MessageDigest digest = MessageDigest.getInstance("MD5");

      // The body is read in 1024-byte chunks until read returns -1; an empty body still yields the
      // digest of no bytes.
      final byte buf[] = new byte[1024];

      for (;;) {
        int len = inputStream.read(buf);

        if (len == -1) {
          break;
        }

        digest.update(buf, 0 /* offset */, len);
      }

      byte[] digestDigest = digest.digest();

      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < digestDigest.length; i++) {
        // Adding 0x100 and dropping the first character gives two hex digits per byte, for example
        // 0x0a gives "10a" and then "0a".
        sb.append(Integer.toString((digestDigest[i] & 0xff) + 0x100, 16)
                .substring(1));
      }

      String actualDigest = sb.toString();
      String expectedDigest = (String) ConnectivityFlags.expectedDigest.get();
      // The compare is case-sensitive, so the expected digest must be lower-case hex.
      final boolean digestMatches = expectedDigest.equals(actualDigest);

      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      result = (ProbeResult) builder.instance;
      result.bitField0 |= 1;
      result.digestMatches = digestMatches;
    } catch (IOException | NoSuchAlgorithmException e) {
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ProbeResult.markFailed((ProbeResult) builder.instance);
      return (ProbeResult) builder.build();
    } finally {
      // The stream is closed and the connection dropped on every path once the stream was opened.
      try {
        inputStream.close();
      } catch (IOException e) {
        // Ignore close failures.
      }

      urlConnection.disconnect();
    }

    return (ProbeResult) builder.build();
  }

  /**
   * Runs the connectivity test. If the test may not run, the alarm is
   * cancelled. Otherwise, when the device is interactive and connected over
   * Wi-Fi with Wi-Fi and mobile data enabled, and the last probe was at least
   * half an interval ago, the device state is captured before and after
   * probing and the report is sent.
   *
   * @param context the Context in which the receiver is running
   * @param intent the Intent being received
   */
  @Override
  protected final void handleReceive(Context context, Intent intent) {
    try {
      // Cancel the alarm if the test may not run.
      if (!maybeStartTest(context)) {
        cancelAlarm(context);
        return;
      }

      MessageBuilder builder = ConnectivityReport.DEFAULT_INSTANCE.newBuilder();

      final DeviceState before = buildDeviceState(context);

      // Checking bit 1 makes sure networkType was set, since an unset type reads as 0.
      if (!before.interactive
          || !before.wifiEnabled
          || !before.mobileDataOn
          || !before.connected
          || (before.bitField0 & 1) == 0
          || before.networkType != ConnectivityManager.TYPE_WIFI
          // Skip if the last probe was less than half an interval ago.
          || SystemClock.elapsedRealtime() <=
              (Long) ProbePrefs.lastProbeTime.get() +
              TimeUnit.SECONDS.toMillis(
                  ((Integer) ConnectivityFlags.intervalSeconds.get()).intValue())
                  / 2L) {
        return;
      }

      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ConnectivityReport report = (ConnectivityReport) builder.instance;
      report.before = before;
      report.bitField0 |= 1;

      // Tag the probe's traffic.
      TrafficStats.setThreadStatsTag(4001);

      try {
        final ProbeResult probeResult = probeConnectivity(context);
        if (builder.isBuilt) {
          builder.copyOnWriteInternal();
          builder.isBuilt = false;
        }
        report = (ConnectivityReport) builder.instance;
        report.probe = probeResult;
        report.bitField0 |= 4;
      } finally {
        TrafficStats.clearThreadStatsTag();
      }

      // Captured after the probe, so a change of network during the probe can be seen.
      final DeviceState after = buildDeviceState(context);
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      report = (ConnectivityReport) builder.instance;
      report.after = after;
      report.bitField0 |= 2;

      final ConnectivityReport connectivityReport =
          (ConnectivityReport) builder.build();

      MessageBuilder eventBuilder =
          ConnectivityEvent.DEFAULT_INSTANCE.newBuilder();

      if (eventBuilder.isBuilt) {
        eventBuilder.copyOnWriteInternal();
        eventBuilder.isBuilt = false;
      }
      ConnectivityEvent event = (ConnectivityEvent) eventBuilder.instance;
      event.connectivityReport = connectivityReport;
      event.bitField0 |= 0x100;

      BridgeSetupTask.logExtension(context, eventBuilder);

      // Set only after a report was sent, so a skipped or failed run does not delay the next one.
      ProbePrefs.lastProbeTime.set(SystemClock.elapsedRealtime());
    } catch (RuntimeException e) {
      // Nothing we can do.
    }
  }
}
