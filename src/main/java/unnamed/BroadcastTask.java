/*
 * Carries one broadcast from AsyncBroadcastReceiver.onReceive to a pool thread: doInBackground
 * calls the receiver's handleReceive, then onPostExecute finishes the pending result that goAsync
 * returned.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

final class BroadcastTask extends AsyncTask<Void, Void, Void> {

  final Context context;
  final Intent intent;
  final BroadcastReceiver.PendingResult pendingResult;
  final AsyncBroadcastReceiver receiver;

  public BroadcastTask(
      AsyncBroadcastReceiver receiver,
      Context context,
      Intent intent,
      BroadcastReceiver.PendingResult result) {
    this.receiver = receiver;
    this.context = context;
    this.intent = intent;
    this.pendingResult = result;
  }

  @Override
  protected Void doInBackground(Void... params) {
    receiver.handleReceive(context, intent);
    return null;
  }

  /**
   * onPostExecute runs on the main thread only after doInBackground has returned, so the broadcast
   * stays open until handling is done; a null pending result is skipped.
   */
  @Override
  protected void onPostExecute(Void result) {
    // Important to finish receiver after async task execution
    if (pendingResult != null) {
      pendingResult.finish();
    }
  }
}
