/*
 * Packs many small deferred actions into one Runnable: taskType picks the branch in run(), and the
 * three Object fields carry its arguments. The branches cover event and state delivery, posting
 * RerunTasks to an executor, finishing broadcast results, a binder snapshot request, completing
 * SettableFutures, androidx.work steps, guarded supplier calls, and view and dialog updates. Each
 * constructor stores its arguments in a different field order, so a creator must pick the overload
 * whose order matches the branch it targets.
 */
package unnamed;

import android.app.SyncNotedAppOp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public final class MultiTaskRunnable implements Runnable {
    /**
     * 19 and 0 to 18 each have their own case. Any other value takes the default branch, which
     * forwards a state event.
     */
    private final int taskType;
    /**
     * Argument slots whose types depend on taskType. They are cast in run(), so a wrong type for a
     * case fails there with ClassCastException.
     */
    final Object firstArg;
    final Object secondArg;
    final Object thirdArg;

    /**
     * Stores the arguments in reverse: the first goes to thirdArg and the third to firstArg.
     */
    public MultiTaskRunnable(Object object, Object object2, Object object3, final int n) {
        this.taskType = n;
        this.thirdArg = object;
        this.secondArg = object2;
        this.firstArg = object3;
    }

    // The trailing array parameters only select the argument order of the overload.
    public MultiTaskRunnable(Object object, Object object2, Object object3, final int n, final byte[] array) {
        // First argument to secondArg, second to firstArg, third to thirdArg.
        this.taskType = n;
        this.secondArg = object;
        this.firstArg = object2;
        this.thirdArg = object3;
    }

    public MultiTaskRunnable(Object object, Object object2, Object object3, final int n, final char[] array) {
        // First argument to firstArg, second to thirdArg, third to secondArg.
        this.taskType = n;
        this.firstArg = object;
        this.thirdArg = object2;
        this.secondArg = object3;
    }

    public MultiTaskRunnable(final Object secondArg, final Object thirdArg, final Object firstArg, final int n, final int[] array) {
        // The parameter names do not match the fields. The first value lands in thirdArg and the
        // second in secondArg, the same layout as the untagged constructor.
        this.taskType = n;
        this.thirdArg = secondArg;
        this.secondArg = thirdArg;
        this.firstArg = firstArg;
    }

    public MultiTaskRunnable(final Object secondArg, final Object thirdArg, final Object firstArg, final int n, final short[] array) {
        // First argument to secondArg, second to thirdArg, third to firstArg.
        this.taskType = n;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
    }

    public MultiTaskRunnable(final ConfigSource configSource, final Holder holder, final Executor executor, final int n) {
        this.taskType = n;
        this.firstArg = configSource;
        this.secondArg = holder;
        this.thirdArg = executor;
    }

    public MultiTaskRunnable(final DialogController listViewHolder, final View view, final View view2, final int n) {
        // The first view goes to thirdArg and the second to secondArg, which case 0 passes in that
        // order.
        this.taskType = n;
        this.firstArg = listViewHolder;
        this.thirdArg = view;
        this.secondArg = view2;
    }

    public MultiTaskRunnable(final IntentHandler thirdArg, final Intent firstArg, final Buffer2 secondArg, final int n) {
        this.taskType = n;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public MultiTaskRunnable(final EventForwarder thirdArg, final EventSource firstArg, final EventPayload secondArg, final int n) {
        this.taskType = n;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        final int taskType = this.taskType;
        // Only case 3 can change this. A failed or interrupted wait there leaves it true.
        boolean reschedule = true;
        byte[] snapshot = null;
        int index = 0;
        switch (taskType) {
            // Reads thirdArg as the forwarder whose target gets the source in firstArg and the
            // payload in secondArg.
            case 19: {
                ((EventForwarder) this.thirdArg).target.deliver((EventSource) this.firstArg, (EventPayload) this.secondArg);
                return;
            }
            // Taken by every taskType without its own case, including values above 19. It reads
            // secondArg as the event and firstArg as the payload.
            default: {
                ((StateForwarder) this.thirdArg).target.dispatch((StateEvent) this.secondArg, (EventPayload) this.firstArg);
                return;
            }
            // Each observer runs while its own monitor is held, so it cannot overlap other code
            // synchronized on that observer. The dispatcher is flushed and released only after the
            // loop ends.
            case 18: {
                List list = (List) this.thirdArg;
                for (int size = list.size(); index < size; ++index) {
                    final StateObserver observer = (StateObserver) list.get(index);
                    synchronized (observer) {
                        observer.onState((StateEvent) this.firstArg);
                    }
                }
                final StateDispatcher dispatcher = (StateDispatcher) this.secondArg;
                dispatcher.flush();
                dispatcher.release();
                return;
            }
            // finish runs in finally, so the buffer completes even when handleIntent throws.
            case 17: {
                final Buffer2 buffer2 = (Buffer2) this.secondArg;
                try {
                    ((IntentHandler) this.thirdArg).handleIntent((Intent) this.firstArg);
                }
                finally {
                    buffer2.finish(null);
                }
                return;
            }
            // Cases 16, 15 and 14 differ only in the RerunTask type (18, 20, 17) posted with
            // thirdArg and secondArg to the executor of the holder in firstArg.
            case 16: {
                final RerunTask task = new RerunTask(this.thirdArg, this.secondArg, 18, null);
                ((ExecutorHolder) this.firstArg).executor.execute(task);
                return;
            }
            case 15: {
                final RerunTask task = new RerunTask(this.thirdArg, this.secondArg, 20, null);
                ((ExecutorHolder) this.firstArg).executor.execute(task);
                return;
            }
            case 14: {
                final RerunTask task = new RerunTask(this.thirdArg, this.secondArg, 17, null);
                ((ExecutorHolder) this.firstArg).executor.execute(task);
                return;
            }
            // Blocks until the snapshot future completes and logs success or the
            // ExecutionException. The pending broadcast result is finished in finally, so the
            // receiver is released on failure too.
            case 13: {
                final Object future = this.secondArg;
                final Object snapshotName = this.thirdArg;
                final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.firstArg;
                try {
                    FlashTransitions.await((Future) future);
                    Log.i("PhenotypeBackgroundRecv", "Successfully updated snapshot for ".concat(String.valueOf(snapshotName)));
                }
                catch (ExecutionException ex) {
                    Log.w("PhenotypeBackgroundRecv", "Failed to update local snapshot for ".concat(String.valueOf(snapshotName)), ex);
                }
                finally {
                    pendingResult.finish();
                }
                return;
            }
            // Submits a type-7 RerunTask, built from firstArg and secondArg, to the executor in
            // thirdArg.
            case 12: {
                FlashTransitions.submitAsync(new RerunTask(this.firstArg, this.secondArg, 7), (Executor) this.thirdArg);
                return;
            }
            // compareAndSet lets only the first run that shares this flag unregister the receiver.
            // This avoids a second unregisterReceiver call, which the platform rejects with
            // IllegalArgumentException.
            case 11: {
                final int flags = ReceiverUtils.DEFAULT_FLAGS;
                if (((AtomicBoolean) this.thirdArg).compareAndSet(false, true)) {
                    ((Context) this.secondArg).unregisterReceiver((BroadcastReceiver) this.firstArg);
                }
                return;
            }
            // Sends the map in thirdArg through the bound service as transaction 2. The returned
            // bytes, or encoded error bytes, go to the SnapshotReceiver in secondArg.
            case 10: {
                final Object values = this.thirdArg;
                final SnapshotConnection connection = (SnapshotConnection) this.firstArg;
                try {
                    if (connection.service != null) {
                        final SnapshotService service = connection.service;
                        final Parcel data = service.obtainData();
                        data.writeMap((Map) values);
                        final Parcel reply = service.transact(2, data);
                        snapshot = reply.createByteArray();
                        reply.recycle();
                    }
                    // An unbound service and a null reply both land here, so the receiver gets
                    // "Received null" error bytes, never null.
                    if (snapshot == null) {
                        connection.result = ErrorBytes.fromMessage("Received null");
                        snapshot = connection.result;
                    }
                }
                catch (Exception ex) {
                    // On any exception the error bytes become the connection's result and are
                    // delivered, and the connection is closed.
                    final byte[] error = ErrorBytes.fromException("Snapshot failed: ".concat(ex.toString()), ex);
                    connection.result = error;
                    snapshot = connection.result;
                    connection.close();
                }
                ((SnapshotReceiver) this.secondArg).onSnapshot(snapshot);
                return;
            }
            // Forwards a synchronously noted app-op, with its described name and attribution tag,
            // to the tracker's listener. thirdArg is the Throwable passed with it.
            case 9: {
                final SyncNotedAppOp syncNotedAppOp = (SyncNotedAppOp) this.firstArg;
                final String opName = AppOpNames.describe(TextValues.orEmpty(syncNotedAppOp.getOp()));
                final String attributionTag = TextValues.orEmpty(syncNotedAppOp.getAttributionTag());
                final AppOpsTracker tracker = ((AppOpsCallbackAdapter) this.secondArg).tracker;
                tracker.listener.onOpNoted(opName, attributionTag, (Throwable) this.thirdArg);
                return;
            }
            // Applies the Function to firstArg and sets the result on the future. Any Throwable
            // becomes the future's exception instead of escaping the runnable.
            case 8: {
                try {
                    final Object result = ((Function) this.thirdArg).apply(this.firstArg);
                    ((SettableFuture) this.secondArg).set(result);
                }
                catch (Throwable ex) {
                    ((SettableFuture) this.secondArg).setException(ex);
                }
                return;
            }
            // Collects the ids of work named by thirdArg whose state is not 2, 3 or 5, then
            // cancels each id through the manager in secondArg.
            case 7: {
                final WorkSpecStore workSpecStore = ((WorkDatabase) this.firstArg).workSpecDao();
                final String name = (String) this.thirdArg;
                final BoundQuery query = BoundQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
                query.bindString(1, name);
                final WorkSpecStoreImpl store = (WorkSpecStoreImpl) workSpecStore;
                // The transaction-thread check runs before querying. The cursor and the bound
                // query are released in finally even if reading rows fails.
                store.database.checkTransactionThread();
                final Cursor cursor = DbQuery.query(store.database, query, false);
                final List ids;
                try {
                    ids = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ids.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                final Iterator iterator = ids.iterator();
                while (iterator.hasNext()) {
                    ((BackgroundWorkManager) this.secondArg).cancelWorkById((String) iterator.next());
                }
                return;
            }
            // Reads four boolean extras, each false when absent, logs them, and enables or
            // disables the matching ConstraintProxy receiver. The pending result in firstArg is
            // finished in finally.
            case 6: {
                try {
                    final boolean booleanExtra = ((Intent) this.thirdArg).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra2 = ((Intent) this.thirdArg).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    final boolean booleanExtra3 = ((Intent) this.thirdArg).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra4 = ((Intent) this.thirdArg).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Updating proxies: (BatteryNotLowProxy (");
                    sb.append(booleanExtra);
                    sb.append("), BatteryChargingProxy (");
                    sb.append(booleanExtra2);
                    sb.append("), StorageNotLowProxy (");
                    sb.append(booleanExtra3);
                    sb.append("), NetworkStateProxy (");
                    sb.append(booleanExtra4);
                    sb.append("), ");
                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.TAG, sb.toString());
                    ComponentToggler.setEnabled((Context) this.secondArg, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra);
                    ComponentToggler.setEnabled((Context) this.secondArg, ConstraintProxy.BatteryChargingProxy.class, booleanExtra2);
                    ComponentToggler.setEnabled((Context) this.secondArg, ConstraintProxy.StorageNotLowProxy.class, booleanExtra3);
                    ComponentToggler.setEnabled((Context) this.secondArg, ConstraintProxy.NetworkStateProxy.class, booleanExtra4);
                }
                finally {
                    ((BroadcastReceiver.PendingResult) this.firstArg).finish();
                }
                return;
            }
            // Returns at once if the worker's result was already cancelled. Otherwise it waits on
            // thirdArg and then chains startWork's future into resultFuture. A failure of either
            // step becomes the result's exception.
            case 5: {
                final WorkerRunner runner = (WorkerRunner) this.secondArg;
                final SettableFuture resultFuture = runner.resultFuture;
                if (resultFuture.isCancelled()) {
                    return;
                }
                try {
                    ((ListenableFuture) this.thirdArg).get();
                    WorkLogger.get().debug(WorkerRunnerLog.TAG, "Starting work for " + runner.workSpec.workerClassName);
                    runner.resultFuture.setFuture(((WorkerTask) this.firstArg).startWork());
                }
                catch (Throwable ex) {
                    runner.resultFuture.setException(ex);
                }
                return;
            }
            // Starts the work id in secondArg on the processor of the task in thirdArg.
            case 4: {
                ((WorkStartTask) this.thirdArg).processor.start((WorkId) this.secondArg);
                return;
            }
            // reschedule is read from the future. If get() is interrupted or fails, it stays true.
            case 3: {
                final WorkProcessor processor = (WorkProcessor) this.firstArg;
                try {
                    reschedule = (Boolean) ((ListenableFuture) this.thirdArg).get();
                }
                catch (InterruptedException ex) {}
                catch (ExecutionException ex) {}
                // Removal and all execution callbacks run while processor.lock is held.
                synchronized (processor.lock) {
                    final WorkerRunner runner = (WorkerRunner) this.secondArg;
                    final WorkId workId = runner.getWorkId();
                    final String workSpecId = workId.workSpecId;
                    // The mapping is removed only while it still points to this runner, so a newer
                    // runner for the same id is kept.
                    if (processor.getRunner(workSpecId) == runner) {
                        processor.removeRunner(workSpecId);
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, ((Object) processor).getClass().getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    for (final ExecutionCallback callback : processor.executionCallbacks) {
                        callback.onExecuted(workId, reschedule);
                    }
                }
                return;
            }
            // Skips the call when the flag in secondArg is already set. Otherwise the supplier's
            // result completes the Completer. On a throw the state is marked failed, and
            // finishWithError runs only when an error handler exists and returns true for the
            // exception.
            case 2: {
                final Object supplier = this.thirdArg;
                final Object state = this.firstArg;
                if (!((AtomicBoolean) this.secondArg).get()) {
                    try {
                        final Object result = ((UncheckedCallable) supplier).call();
                        ((Completer) state).complete(result);
                    }
                    catch (Throwable ex) {
                        final Completer taskState = (Completer) state;
                        taskState.failed = true;
                        final FailureHandler handler = taskState.errorHandler;
                        if (handler != null && handler.handle(ex)) {
                            taskState.finishWithError();
                        }
                    }
                }
                return;
            }
            // Ends the parent's transition for the view in secondArg, then completes the effect.
            // The same firstArg object serves as both TransitionEffect and Effect.
            case 1: {
                final int flags = TransitionDefaults.DEFAULT_FLAGS;
                ((ViewGroup) this.thirdArg).endViewTransition((View) this.secondArg);
                ((TransitionEffect) this.firstArg).operation.controller.completeEffect((Effect) this.firstArg);
                return;
            }
            // Recomputes the dialog list's scroll indicators, passing thirdArg as the first view
            // and secondArg as the second.
            case 0: {
                final ListView listView = ((DialogController) this.firstArg).listView;
                DialogController.updateScrollIndicators(listView, (View) this.thirdArg, (View) this.secondArg);
                return;
            }
        }
    }
}
