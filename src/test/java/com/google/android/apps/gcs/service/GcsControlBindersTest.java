/*
 * Calls the app's AIDL binders directly with hand-built Parcels, as a remote client's stub would.
 * Each request writes the interface token, then the arguments Bundle through AidlParcels, then any
 * callback binder; it rewinds the Parcel and transacts with the method's code. Callbacks are plain
 * Binder subclasses that record each incoming code and Bundle, so a test can assert what the
 * service answered. setUp points preferences at the test application, stops background work from
 * auto-running and resets the bridge flag to false. tearDown cancels leftover work before auto-run
 * is turned back on.
 */
package com.google.android.apps.gcs.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import unnamed.AidlParcels;
import unnamed.BackgroundWorkManager;
import unnamed.GcsFlags;
import unnamed.PrefStore;

/** The control binders: IGcsService (setBridgeEnabled) and IBridgeStateService (getContinuousVpnStatus). */
@RunWith(RobolectricTestRunner.class)
public class GcsControlBindersTest {
  /**
   * Written as the interface token of every IGcsService request built here.
   */
  private static final String GCS = "com.google.android.apps.gcs.service.IGcsService";
  private static final String BRIDGE_CALLBACK = "com.google.android.apps.gcs.service.ISetBridgeEnabledCallback";

  /** Records the one-way calls a service makes back on a callback: their codes and bundles. */
  private static final class Callback extends Binder {
    /**
     * Checked against the token the service writes, so a call made on the wrong interface throws
     * instead of being recorded.
     */
    final String descriptor;
    final List<Integer> codes = new ArrayList<>();
    final List<Bundle> bundles = new ArrayList<>();

    Callback(String descriptor) {
      this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.enforceInterface(descriptor);
      codes.add(code);
      // A callback call may carry no arguments. A Bundle is read only when bytes remain after the
      // token, so bundles can be shorter than codes.
      if (data.dataAvail() > 0) {
        bundles.add(AidlParcels.readParcelable(data, Bundle.CREATOR));
      }
      // Returning true reports the call as handled.
      return true;
    }
  }

  @Before
  public void setUp() {
    // The library's preferences go through this test's application, as in one process.
    PrefStore.appContext = RuntimeEnvironment.getApplication();
    BackgroundWorkManager.setAutoRun(false);
    BackgroundWorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
    // Each test starts with the bridge off, so a true value afterwards came from the call under
    // test.
    GcsFlags.isBridgeEnabled.set(false);
  }

  @After
  public void tearDown() {
    BackgroundWorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
  }

  private static IBinder bindGcs() {
    // A fresh, created service on each call, bound with the GCS_SERVICE_V5 action to get its
    // IGcsService binder.
    return Robolectric.buildService(GcsServiceImpl.class).create().get()
        .onBind(new Intent("com.google.android.apps.gcs.GCS_SERVICE_V5"));
  }

  /**
   * The order (token, one Bundle with account, bridge_enabled and user_triggered, then the
   * callback binder) must match the order in which the service reads them.
   */
  private static Parcel setBridgeEnabledRequest(boolean enabled, IBinder callback) {
    Bundle args = new Bundle();
    args.putParcelable("account", new Account("user@example.com", "com.google"));
    args.putBoolean("bridge_enabled", enabled);
    args.putBoolean("user_triggered", true);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(GCS);
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(callback);
    // Rewinds so the service reads from the token onward; without it the read would start at the
    // end and find no data.
    data.setDataPosition(0);
    return data;
  }

  @Test
  public void setBridgeEnabledFromThisAppTurnsBridgeOnAndAnswersEnabled() throws Exception {
    Callback callback = new Callback(BRIDGE_CALLBACK);
    // Code 5 carries setBridgeEnabled here; a successful answer reaches the callback as code 1.
    assertTrue(bindGcs().transact(5, setBridgeEnabledRequest(true, callback), Parcel.obtain(), 0));
    // The flag change and the callback are posted to the main looper, so it is idled before the
    // checks.
    shadowOf(getMainLooper()).idle();
    assertTrue((Boolean) GcsFlags.isBridgeEnabled.getValue());
    assertEquals(List.of(1), callback.codes);
  }

  @Test
  public void aCallerSignedByAnotherCertificateIsRefused() throws Exception {
    IBinder binder = bindGcs();
    // The calling uid resolves only to another package, which the service refuses.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setPackagesForUid(54321, "com.example.other");
    ShadowBinder.setCallingUid(54321);
    Callback callback = new Callback(BRIDGE_CALLBACK);
    Parcel reply = Parcel.obtain();
    // Robolectric's local transact hands the thrown exception back in the reply, as a remote call would.
    assertTrue(binder.transact(5, setBridgeEnabledRequest(true, callback), reply, 0));
    // The exception was written into the reply; reading it from the start rethrows it as a
    // SecurityException.
    reply.setDataPosition(0);
    assertThrows(SecurityException.class, reply::readException);
    // Refused before any effect: no callback call, and the flag keeps the false set in setUp.
    assertTrue(callback.codes.isEmpty());
    assertFalse((Boolean) GcsFlags.isBridgeEnabled.getValue());
  }

  @Test
  public void withoutARunningVpnTheStatusStreamSaysDisabled() throws Exception {
    IBinder binder = Robolectric.buildService(GcsBridgeStateService.class).create().get()
        .onBind(new Intent());
    // Its descriptor differs from the setBridgeEnabled callback's, so Callback accepts only the
    // status callback's calls.
    Callback callback = new Callback("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IBridgeStateService");
    data.writeStrongBinder(callback);
    data.setDataPosition(0);
    assertTrue(binder.transact(1, data, Parcel.obtain(), 0));
    shadowOf(getMainLooper()).idle();
    // No VPN service takes the request, so it times out at once: onStatus (1) with a disabled Toggle (no bytes).
    assertEquals(List.of(1), callback.codes);
    assertEquals(0, callback.bundles.get(0).getByteArray("vpn_status").length);
  }

  @Test
  public void dumpWritesTheLibraryStateIntoTheCallersFile() throws Exception {
    java.io.File file = java.io.File.createTempFile("gcs-dump", ".txt");
    android.os.ParcelFileDescriptor writer = android.os.ParcelFileDescriptor.open(
        file, android.os.ParcelFileDescriptor.MODE_WRITE_ONLY | android.os.ParcelFileDescriptor.MODE_TRUNCATE);
    Bundle args = new Bundle();
    // The service writes into whatever descriptor arrives under service_dump_writer.
    args.putParcelable("service_dump_writer", writer);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(GCS);
    AidlParcels.writeParcelable(data, args);
    writer.close(); // Robolectric lets one copy of a parcelled descriptor work at a time: the service's
    data.setDataPosition(0);
    // Code 6 carries the dump. The file is read right after transact without idling the looper, so
    // the service has finished writing by the time transact returns.
    assertTrue(bindGcs().transact(6, data, Parcel.obtain(), 0));
    String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    // Passing the text as the assertion message shows the whole dump when a check fails.
    assertTrue(text, text.startsWith("Beginning of GCS-lib dump: "));
    assertTrue(text, text.contains("-------- Preferences ---------"));
  }
}
