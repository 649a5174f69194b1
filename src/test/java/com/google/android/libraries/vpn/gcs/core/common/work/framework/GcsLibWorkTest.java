/*
 * Exercises GcsLibWorker and GcsLibWorkItemService with automatic running of work turned off; each
 * test enqueues work, then drains it with runEnqueuedWork. The binder case writes the service's
 * AIDL request by hand and waits on a callback. The broadcast case listens on LocalBroadcasts for
 * the action the rotate item sends. The last case checks two inputs for which GcsLibWorker returns
 * failure.
 */
package com.google.android.libraries.vpn.gcs.core.common.work.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import com.google.android.gms.phenotype.PhenotypeServer;
import com.google.android.libraries.vpn.gcs.core.common.work.framework.ipc.GcsLibWorkItemService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.BackgroundWorkManager;
import unnamed.ConnectivityFlags;
import unnamed.ExistingWorkPolicy;
import unnamed.LocalBroadcasts;
import unnamed.OneTimeTaskRequestBuilder;
import unnamed.RpcHelpers;
import unnamed.Scheduler;
import unnamed.WorkItemCallbackStub;
import unnamed.WorkItemRequest;
import unnamed.WorkItemScheduler;
import unnamed.WorkItemUniqueName;
import unnamed.WorkTasks;

/** The core library's work items: scheduled by name and run by GcsLibWorker, or run over GcsLibWorkItemService's binder. */
@RunWith(RobolectricTestRunner.class)
public class GcsLibWorkTest {
  private static final String LIB = "com.google.android.libraries.vpn.gcs.core";
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    BackgroundWorkManager.setAutoRun(false);
    // Drops work the application's start may have enqueued, so run counts begin at zero.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
  }

  @After
  public void tearDown() {
    // Work left over would otherwise start while Robolectric tears the application down.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
  }

  @Test
  public void aReportedUpdateSchedulesThePhenotypeCommitWhichGcsLibWorkerRunsAndCommits() {
    PhenotypeServer.setFlag(context, LIB, "GcsCoreLib__max_backends_to_try", 5);

    // Reporting an update enqueues PhenotypeCommitWorkItem; other work may run in the same drain,
    // so the runs are filtered by name.
    RpcHelpers.reportUpdate();
    List<BackgroundWorkManager.Run> runs = new ArrayList<>();
    for (BackgroundWorkManager.Run run : BackgroundWorkManager.runEnqueuedWork(context)) {
      if ("PhenotypeCommitWorkItem".equals(run.uniqueName)) {
        runs.add(run);
      }
    }

    assertEquals(runs.toString(), 1, runs.size());
    assertEquals(GcsLibWorker.class.getName(), runs.get(0).workerClassName);
    assertEquals(Scheduler.success(), runs.get(0).result);
    assertEquals(5, ConnectivityFlags.maxBackendsToTry.get());
  }

  @Test
  public void runWorkItemOverTheBinderRunsTheItemAndCallsBack() throws Exception {
    // 7 differs from the other test's 5, so the final value shows this run committed it.
    PhenotypeServer.setFlag(context, LIB, "GcsCoreLib__max_backends_to_try", 7);
    IBinder binder =
        Robolectric.buildService(GcsLibWorkItemService.class).create().get()
            .onBind(new Intent(context, GcsLibWorkItemService.class));
    RecordingCallback callback = new RecordingCallback();

    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // The interface token must match the service's descriptor, or the stub refuses the call.
    data.writeInterfaceToken("com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemService");
    // Arguments follow in the order the service reads them: item name, serialized input, then the
    // callback binder.
    data.writeString("PhenotypeCommitWorkItem");
    data.writeByteArray(WorkTasks.newParams().build().toByteArray());
    data.writeStrongBinder(callback);
    assertTrue(binder.transact(1, data, reply, 0));
    // Rethrows any exception the service wrote into the reply.
    reply.readException();

    // The item may finish after transact returns, so the test waits on the callback and fails
    // after 30 seconds.
    assertTrue(callback.completed.await(30, TimeUnit.SECONDS));
    assertEquals(List.of("SUCCESS"), callback.messages);
    assertEquals(7, ConnectivityFlags.maxBackendsToTry.get());
  }

  @Test
  public void theBridgeIpRotateItemScheduledByNameAsksTheTunnelToRotate() {
    String rotate = "com.google.android.libraries.vpn.gcs.core.chell.ACTION_IP_ROTATION";
    List<String> received = new ArrayList<>();
    BroadcastReceiver receiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context c, Intent intent) {
            received.add(intent.getAction());
          }
        };
    LocalBroadcasts.getInstance(context).registerReceiver(receiver, new IntentFilter(rotate));
    // REPLACE drops any pending item of that name, so exactly one run follows.
    WorkItemScheduler.getInstance().get().enqueueWork(
        WorkItemRequest.create(
                WorkItemUniqueName.create("cgalvgcGcsLib_BridgeIpRotateWorkItem").buildWorkItem(),
                WorkItemRequest.DEFAULT_CONFIG)
            .setPolicy(ExistingWorkPolicy.REPLACE)
            .build());

    List<BackgroundWorkManager.Run> runs = BackgroundWorkManager.runEnqueuedWork(context);
    // The rotation broadcast is delivered on the main looper, so it arrives only when that looper
    // is idled.
    shadowOf(Looper.getMainLooper()).idle();
    // Unregistered before the assertions so a failing assertion does not leave the receiver
    // registered.
    LocalBroadcasts.getInstance(context).unregisterReceiver(receiver);

    assertEquals(1, runs.size());
    assertEquals(Scheduler.success(), runs.get(0).result);
    assertEquals(List.of(rotate), received);
  }

  @Test
  public void aTychoOnlyItemOutsideTychoAndAnUnknownNameFail() {
    BackgroundWorkManager work = BackgroundWorkManager.getInstance(context);
    // The input restricts the item to Tycho, and the test expects the worker to refuse it here.
    work.enqueue(
        new OneTimeTaskRequestBuilder(GcsLibWorker.class)
            .setInput(WorkTasks.newParams().putString("GcsLibWorkItemName", "PhenotypeCommitWorkItem")
                .putBoolean("GcsLibWorkItemRestrictToTycho", true).build())
            .build());
    // GcsLibWorker fails on a name it has no item for, whereas GcsWorker cancels work of such a
    // name.
    work.enqueue(
        new OneTimeTaskRequestBuilder(GcsLibWorker.class)
            .setInput(WorkTasks.newParams().putString("GcsLibWorkItemName", "NoSuchWorkItem").build())
            .build());

    List<BackgroundWorkManager.Run> runs = BackgroundWorkManager.runEnqueuedWork(context);

    assertEquals(2, runs.size());
    assertEquals(Scheduler.failure(), runs.get(0).result);
    assertEquals(Scheduler.failure(), runs.get(1).result);
  }

  /**
   * Callback binder that records each message and opens a latch on completion; countDown makes the
   * recorded messages visible to the thread returning from await.
   */
  private static final class RecordingCallback extends WorkItemCallbackStub {
    final List<String> messages = new ArrayList<>();
    /**
     * Counts down once; any later onComplete call changes nothing.
     */
    final CountDownLatch completed = new CountDownLatch(1);

    @Override
    public void onMessage(String message) {
      messages.add(message);
    }

    @Override
    public void onComplete() {
      completed.countDown();
    }
  }
}
