/*
 * Exercises the connectivity probe that ConnectivityTest runs when its alarm broadcast arrives.
 * setUp serves a fixed body over local HTTP, signs in an account, reports an active Wi-Fi
 * connection, points the probe URL flag at the server and moves the clock past the interval. Each
 * test sets the expected-digest flag, delivers the broadcast and waits for the receiver's
 * background thread. It then reads the ConnectivityReport back from the logged events, or checks
 * whether the probe alarm is still scheduled. loggedReports is public static so other tests can
 * read the logged reports the same way.
 */
package com.google.android.libraries.vpn.gcs.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import com.sun.net.httpserver.HttpServer;
import host.probe.ProbeServers;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AccountUtil;
import unnamed.BaseReceiver;
import unnamed.ClearcutTracker;
import unnamed.ConnectivityEvent;
import unnamed.ConnectivityReport;
import unnamed.InvalidProtocolException;
import unnamed.LogEventProto;
import unnamed.PhenotypeChecker;
import unnamed.PrefStore;
import unnamed.ProbeResult;
import unnamed.ProtoMessage;

/** The connectivity probe run by ConnectivityTest's alarm broadcast against the probe stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkIoShadow.class)
public class ConnectivityProbeAlarmTest {

  /**
   * Served by the HTTP server and hashed by md5Hex, so a digest taken from these same bytes
   * matches what the probe downloads.
   */
  private static final byte[] BODY = "connectivity probe body".getBytes(StandardCharsets.UTF_8);
  private final Context context = RuntimeEnvironment.getApplication();
  private HttpServer server;

  @Before
  public void setUp() throws Exception {
    server = ProbeServers.startHttp(BODY);
    // The app's preference stores stay with the first test's application unless pointed at this one.
    PrefStore.appContext = context;
    // The Clearcut client is made once per process; a test's app needs its own.
    ReflectionHelpers.setStaticField(ClearcutTracker.class, "cachedInstance", null);
    Account account = new Account("user@example.com", "com.google");
    shadowOf(AccountManager.get(context)).addAccount(account);
    AccountUtil.setAccount(context, account);
    // The global mobile_data setting is turned on for the probe run.
    Settings.Global.putInt(context.getContentResolver(), "mobile_data", 1);
    // The active network is a connected Wi-Fi, which runAlarm checks through the report's
    // before.connected.
    shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
            true, NetworkInfo.State.CONNECTED));
    // The URL uses the port the server was bound to, on loopback.
    setFlag("GcsCoreLib__connectivity_test_probe_url",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/connect");
    // The alarm comes an interval (one hour) after the last probe.
    ShadowSystemClock.advanceBy(Duration.ofHours(1));
  }

  @After
  public void tearDown() {
    // Stops the server with no grace period.
    server.stop(0);
  }

  @Test
  public void aProbeWhoseBodyHasTheExpectedDigestReportsAMatch() throws Exception {
    setFlag("GcsCoreLib__connectivity_test_expected_digest", md5Hex(BODY));
    ProbeResult probe = runAlarm();
    assertTrue(probe.digestMatches);
    assertFalse(probe.failed);
    assertEquals(200, probe.httpCode);
    // After a successful probe the alarm is still scheduled.
    assertNotNull(probeAlarm());
  }

  @Test
  public void aProbeWithAnotherDigestReportsNoMatch() throws Exception {
    setFlag("GcsCoreLib__connectivity_test_expected_digest", md5Hex("other".getBytes(StandardCharsets.UTF_8)));
    ProbeResult probe = runAlarm();
    assertFalse(probe.digestMatches);
    // The status code is still 200, so a digest mismatch is reported apart from any HTTP failure.
    assertEquals(200, probe.httpCode);
  }

  @Test
  public void withoutAGcsAccountTheAlarmIsCancelled() throws Exception {
    // With an account present, maybeStartTest returns true and schedules the probe alarm.
    assertTrue(ConnectivityTest.maybeStartTest(context));
    assertNotNull(probeAlarm());
    AccountUtil.setAccount(context, null);
    deliverAlarm();
    // With the account removed, delivering the alarm cancels it.
    assertNull(probeAlarm());
  }

  /** Runs the alarm and returns the probe result of the connectivity report it logged. */
  private ProbeResult runAlarm() throws Exception {
    deliverAlarm();
    // Only the first report is checked; the order follows the clearcut files and their lines.
    List<ConnectivityReport> reports = loggedReports(context);
    assertFalse("no connectivity report logged", reports.isEmpty());
    assertTrue(reports.get(0).before.connected);
    return reports.get(0).probe;
  }

  /** The connectivity reports of the events the app logged to Clearcut. */
  public static List<ConnectivityReport> loggedReports(Context context) throws Exception {
    List<ConnectivityReport> reports = new ArrayList<>();
    // listFiles returns null when nothing has been logged yet, which gives an empty list.
    File[] logs = new File(context.getFilesDir(), "clearcut").listFiles();
    for (File log : logs == null ? new File[0] : logs) {
      for (String line : Files.readAllLines(log.toPath())) {
        // Each line's second space-separated field is a Base64 LogEventProto whose payload is
        // parsed as a ConnectivityEvent.
        byte[] bytes = Base64.decode(line.split(" ")[1], Base64.NO_WRAP);
        LogEventProto logged = (LogEventProto) ProtoMessage.parseFrom(LogEventProto.DEFAULT_INSTANCE, bytes);
        try {
          ConnectivityEvent event = (ConnectivityEvent)
              ProtoMessage.parseFrom(ConnectivityEvent.DEFAULT_INSTANCE, logged.payload.toByteArray());
          // Events without a connectivity report are left out; payloads of other types throw and
          // are skipped below.
          if (event.connectivityReport != null) {
            reports.add(event.connectivityReport);
          }
        } catch (InvalidProtocolException e) {
          // Another kind of event.
        }
      }
    }
    return reports;
  }

  /** Sends the alarm's broadcast and waits until the receiver's background run has finished. */
  private void deliverAlarm() throws Exception {
    // An explicit intent sent to the ConnectivityTest receiver, so it is delivered as the alarm's
    // broadcast.
    context.sendBroadcast(new Intent(context, ConnectivityTest.class));
    // Idling dispatches the broadcast on the main looper, which hands the work to the receiver's
    // background thread.
    shadowOf(Looper.getMainLooper()).idle();
    // BaseReceiver runs handleReceive on its single background thread; a task queued behind it ends after it.
    ExecutorService executor = ReflectionHelpers.getStaticField(BaseReceiver.class, "executor");
    // The 30 s bound turns a run that never ends into a failure; the next idle runs anything the
    // background run posted back to the main thread.
    executor.submit(() -> {}).get(30, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ShadowAlarmManager.ScheduledAlarm probeAlarm() {
    // Looks for a scheduled alarm whose operation equals a newly built PendingIntent from
    // ConnectivityTest, and returns null when none matches.
    PendingIntent operation = ConnectivityTest.createPendingIntent(context);
    for (ShadowAlarmManager.ScheduledAlarm alarm :
        shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
      if (operation.equals(alarm.operation)) {
        return alarm;
      }
    }
    return null;
  }

  private void setFlag(String key, String value) {
    PhenotypeServer.setFlag(context, "com.google.android.libraries.vpn.gcs.core", key, value);
    new PhenotypeChecker(null, "com.google.android.libraries.vpn.gcs.core", "phenotype_prefs", context).isEligible("");
  }

  private static String md5Hex(byte[] bytes) throws Exception {
    StringBuilder hex = new StringBuilder();
    // Each digest byte becomes two lowercase hex digits; a negative byte is formatted as its
    // unsigned value, so -1 gives "ff", and the 16-byte MD5 digest gives 32 characters.
    for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }
}
