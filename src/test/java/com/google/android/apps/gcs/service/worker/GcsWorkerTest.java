/*
 * Runs the app's work items through BackgroundWorkManager with automatic running turned off. Each
 * test enqueues work, drains it with runEnqueuedWork and reads the returned runs by unique name.
 * The cases show a committed Phenotype flag, a duplicate enqueue collapsing into one run, and work
 * enqueued during a drain running in that same drain. The last case shows that a name with no item
 * cancels its own work.
 */
package com.google.android.apps.gcs.service.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.android.gms.phenotype.PhenotypeServer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppPropsFlags;
import unnamed.BackgroundWorkManager;
import unnamed.HandleAccountsChangedWorkItem;
import unnamed.PeriodicTaskRequestBuilder;
import unnamed.PeriodicPolicy;
import unnamed.PhenotyCommitWorkItem;
import unnamed.Scheduler;
import unnamed.WorkSpec;
import unnamed.WorkTasks;

/** The app's work items, enqueued by name and run by GcsWorker through the application's worker factory. */
@RunWith(RobolectricTestRunner.class)
public class GcsWorkerTest {
  private Context context;
  private BackgroundWorkManager work;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // With auto-run off, enqueued work waits until runEnqueuedWork is called, so each test decides
    // when it runs.
    BackgroundWorkManager.setAutoRun(false);
    work = BackgroundWorkManager.getInstance(context);
    // Drops work the application's start may already have enqueued, so run counts start from zero.
    work.cancelAllWork();
  }

  @After
  public void tearDown() {
    // Work left over would otherwise start while Robolectric tears the application down.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
  }

  @Test
  public void phenotypeCommitItemRunsThroughGcsWorkerAndCommitsTheNewFlags() {
    // The new value reaches AppPropsFlags only after the commit item has run, which the last
    // assertion checks.
    PhenotypeServer.setFlag(context, "com.google.android.apps.gcs", "Chell__report_app_props_period_hours", 48);
    PhenotyCommitWorkItem.schedule(context);

    List<BackgroundWorkManager.Run> runs = runsOf("PhenotyCommitWorkItem", BackgroundWorkManager.runEnqueuedWork(context));

    // The whole list is the failure message, so a miscount shows every run.
    assertEquals(runs.toString(), 1, runs.size());
    assertEquals(GcsWorker.class.getName(), runs.get(0).workerClassName);
    assertEquals(Scheduler.success(), runs.get(0).result);
    assertEquals(48, AppPropsFlags.reportPeriodHours.get());
  }

  @Test
  public void keepWorkEnqueuedTwiceRunsOnceAndSchedulesThePhenotypeCommit() {
    // Scheduled twice while the first is still pending; the assertions expect a single run.
    HandleAccountsChangedWorkItem.schedule(context);
    HandleAccountsChangedWorkItem.schedule(context);

    List<BackgroundWorkManager.Run> done = BackgroundWorkManager.runEnqueuedWork(context);

    List<BackgroundWorkManager.Run> runs = runsOf("HandleAccountsChangedWorkItem", done);
    assertEquals(done.toString(), 1, runs.size());
    assertEquals(Scheduler.success(), runs.get(0).result);
    // The commit item scheduled by the accounts item runs within the same drain, so
    // runEnqueuedWork also runs work enqueued while it runs.
    assertEquals(done.toString(), 1, runsOf("PhenotyCommitWorkItem", done).size());
  }

  @Test
  public void anUnknownNameRunsAsANamedItemThatCancelsTheWorkOfThatName() {
    // Enqueued directly under a name GcsWorker has no item for: hourly, with a 15-minute flex
    // window, under the KEEP policy.
    work.enqueueUniquePeriodic(
        "RetiredWorkItem",
        PeriodicPolicy.KEEP,
        new PeriodicTaskRequestBuilder(GcsWorker.class, 1, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
            .setInput(WorkTasks.newParams().putString("workItemName", "RetiredWorkItem").build())
            .build());

    List<BackgroundWorkManager.Run> runs = runsOf("RetiredWorkItem", BackgroundWorkManager.runEnqueuedWork(context));

    assertEquals(1, runs.size());
    assertEquals(Scheduler.success(), runs.get(0).result);
    WorkSpec spec = work.getWorkSpecs("RetiredWorkItem").get(0);
    assertEquals(WorkSpec.CANCELLED, spec.state);
    // Once the work is cancelled, a second drain finds nothing of that name to run.
    assertTrue(runsOf("RetiredWorkItem", BackgroundWorkManager.runEnqueuedWork(context)).isEmpty());
  }

  /**
   * Keeps, in their order, only the runs whose unique name equals name; a run with no unique name
   * never matches.
   */
  private static List<BackgroundWorkManager.Run> runsOf(String name, List<BackgroundWorkManager.Run> runs) {
    List<BackgroundWorkManager.Run> named = new ArrayList<>();
    for (BackgroundWorkManager.Run run : runs) {
      if (name.equals(run.uniqueName)) {
        named.add(run);
      }
    }
    return named;
  }
}
