/*
 * Covers four separate parts: the backup agent's round trip of the "gcs" preferences, the licences
 * activity's list and detail pages, a Messenger-based network-status service and a binder-based
 * state service. Robolectric creates each component, and the services are called through the
 * binder their onBind returns. Replies and views posted to the main looper are seen only after
 * that looper is idled.
 */
package com.google.android.apps.gcs.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.apps.gcs.service.GcsNetworkStatusReceiverService;
import com.google.android.apps.gcs.service.GcsStateService;
import com.google.android.libraries.social.licenses.LicenseMenuActivity;
import com.google.android.libraries.social.licenses.R;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;
import unnamed.BridgeUtil;
import unnamed.GcsFlags;
import unnamed.StateBinder;

/** Backup and restore of the settings, the licences screen, the network-status and state services. */
@RunWith(RobolectricTestRunner.class)
public class BackupLicencesStatusTest {

  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Opens, creating it if needed, a read-write file in the cache directory that serves as the
   * backup state descriptor; backup and restore use different names so neither reads the other's
   * state.
   */
  private ParcelFileDescriptor stateFile(String name) throws Exception {
    return ParcelFileDescriptor.open(new File(context.getCacheDir(), name),
        ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
  }

  @Test
  public void aBackupThenRestoreBringsTheMarkedSettingsBack() throws Exception {
    SharedPreferences prefs = context.getSharedPreferences("gcs", Context.MODE_PRIVATE);
    // One key the agent backs up and one it does not; after the restore only the first should come
    // back.
    prefs.edit().putBoolean("is_bridge_enabled", true).putInt("unmarked_setting", 5).commit();
    GcsBackupAgent agent = Robolectric.buildBackupAgent(GcsBackupAgent.class).create().get();
    BackupDataOutput output = BackupDataOutputFactory.newInstance();
    // A null old state is the first-backup case, with nothing recorded by an earlier backup.
    agent.onBackup(null, output, stateFile("state"));
    List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(output)).getEntities();
    assertEquals(1, entities.size());
    // All backed-up settings travel as one entity keyed "gcs", not as one entity per setting.
    assertEquals("gcs", entities.get(0).key());

    // Emptying the file first means the true read after the restore can only come from the
    // restored data.
    prefs.edit().clear().commit();
    agent.onRestore(
        BackupDataInputBuilder.newBuilder().addEntity(entities.get(0)).build(), 1, stateFile("restored"));

    assertTrue(prefs.getBoolean("is_bridge_enabled", false));
    assertFalse(prefs.contains("unmarked_setting"));
  }

  @Test
  public void theLicencesScreenListsEntriesAndOpensOne() {
    LicenseMenuActivity activity = Robolectric.buildActivity(LicenseMenuActivity.class).setup().get();
    // Runs work posted to the main looper, so the list is filled before it is counted.
    shadowOf(Looper.getMainLooper()).idle();
    // The first child of license_content holds the current page: the list at first, then after a
    // click the text page at the same index.
    ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.license_content)).getChildAt(0);
    ListView list = (ListView) root.getChildAt(0);
    assertTrue(list.getCount() > 0);

    String name = String.valueOf(list.getAdapter().getItem(0));
    // Clicks position 0 with no view and id 0.
    list.performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    ScrollView page = (ScrollView) root.getChildAt(0);
    assertEquals(name, String.valueOf(activity.getTitle()));
    assertTrue(((TextView) page.getChildAt(0)).getText().length() > 0);

    // The home item finishes the activity instead of returning to the list.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aBoundClientGetsTheNetworkStatus() throws Exception {
    var service = Robolectric.buildService(GcsNetworkStatusReceiverService.class).create().get();
    Messenger messenger = new Messenger(service.onBind(null));
    // A one-element array lets the anonymous handler pass its reply back to the test method.
    Bundle[] answer = new Bundle[1];
    Message request = Message.obtain(null, 1);
    // The reply handler runs on the main looper, so no reply is seen until that looper is idled
    // below.
    request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message reply) {
        answer[0] = reply.getData();
      }
    });
    messenger.send(request);
    shadowOf(Looper.getMainLooper()).idle();

    assertNotNull(answer[0]);
    assertTrue(answer[0].containsKey("active_network_type"));
    // No VPN is connected in this environment, so vpn_connected reads false.
    assertFalse(answer[0].getBoolean("vpn_connected"));
  }

  @Test
  public void aBoundClientGetsTheGcsState() throws Exception {
    // Set true so the state's user_interacted_with_bridge_toggle entry can be seen to follow it.
    GcsFlags.userInteractedWithBridgeToggle.set(true);
    IBinder binder = Robolectric.buildService(GcsStateService.class).create().get().onBind(null);
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    assertTrue(binder.transact(StateBinder.GET_STATE, data, reply, 0));
    // transact leaves the reply's position after the written data, so it is rewound before the
    // bundle is read.
    reply.setDataPosition(0);
    Bundle state = reply.readBundle(getClass().getClassLoader());

    assertTrue(state.getBoolean("user_interacted_with_bridge_toggle"));
    assertEquals(BridgeUtil.isStackModeEnabled(), state.getBoolean("stack_mode_enabled"));
    // bridge_ready must be true exactly when bridge_state is 0, whatever state the bridge is in.
    assertEquals(state.getInt("bridge_state") == 0, state.getBoolean("bridge_ready"));
  }
}
