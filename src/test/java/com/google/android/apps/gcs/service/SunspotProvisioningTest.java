package com.google.android.apps.gcs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import unnamed.AidlParcels;
import unnamed.BackgroundWorkManager;
import unnamed.Scheduler;
import unnamed.WorkItemScheduler;
import unnamed.WorkSpec;
import unnamed.WorkTaskDispatcher;
import unnamed.GcsPrefs;
import unnamed.Hs2Provisioner;
import unnamed.OnSunspotEnabledCallbackStub;

/**
 * Sunspot (Passpoint provisioning) from IGcsService code 9. The app runs as the GCS package, so the
 * provisioner finds Sunspot not managed here (state 13): the switch is stored and reported, no
 * provisioning work is scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class SunspotProvisioningTest {

  private static boolean transactCode9(IBinder binder, boolean requestUntrustedWifi) throws Exception {
    AtomicBoolean enabled = new AtomicBoolean();
    CountDownLatch latch = new CountDownLatch(1);
    Bundle args = new Bundle();
    args.putBoolean("request_untrusted_wifi", requestUntrustedWifi);
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(new OnSunspotEnabledCallbackStub(enabled, latch));
    data.setDataPosition(0);
    assertTrue(binder.transact(9, data, reply, 0));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, latch.getCount());
    return enabled.get();
  }

  @Test
  public void code9StoresTheUntrustedWifiSwitchAndAnswersEnabled() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    IBinder binder = Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent());
    assertNotNull(binder);

    assertTrue(transactCode9(binder, true));
    assertTrue((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
    assertTrue(Hs2Provisioner.isFeatureAvailable(context));
    assertEquals(13, Hs2Provisioner.getInstance().getProvisioningState(context));
    assertTrue(Hs2Provisioner.getHs2Configs(context).isEmpty());
    for (WorkSpec spec : BackgroundWorkManager.getInstance(context).getWorkSpecs("Hs2ProvisionWorkItem")) {
      assertNotEquals(WorkSpec.ENQUEUED, spec.state);
    }

    assertTrue(transactCode9(binder, false));
    assertFalse((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
    assertFalse(Hs2Provisioner.isFeatureAvailable(context));
  }

  @Test
  public void theProvisioningWorkFindsThisPackageIneligibleAndCancelsItself() {
    Context context = RuntimeEnvironment.getApplication();
    BackgroundWorkManager.setAutoRun(false);
    try {
      WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueHs2ProvisionUnique);
      Scheduler result = null;
      for (BackgroundWorkManager.Run run : BackgroundWorkManager.runEnqueuedWork(context)) {
        if ("Hs2ProvisionWorkItem".equals(run.uniqueName)) {
          result = run.result;
        }
      }
      // Not eligible as this package: the item asks for a retry but cancels its own work first.
      assertEquals(Scheduler.retry(), result);
      List<WorkSpec> specs = BackgroundWorkManager.getInstance(context).getWorkSpecs("Hs2ProvisionWorkItem");
      assertEquals(1, specs.size());
      assertEquals(WorkSpec.CANCELLED, specs.get(0).state);
    } finally {
      BackgroundWorkManager.setAutoRun(true);
    }
  }

  @Test
  public void code9WithoutACallbackIsRefused() {
    IBinder binder = Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent());
    Bundle args = new Bundle();
    args.putBoolean("request_untrusted_wifi", true);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(null);
    data.setDataPosition(0);
    RemoteException e = assertThrows(RemoteException.class, () -> binder.transact(9, data, Parcel.obtain(), 0));
    assertEquals("IOnSunspotEnabledCallback cannot be null", e.getMessage());
    assertFalse((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
  }
}
