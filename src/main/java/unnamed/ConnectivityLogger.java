/*
 * Forwards a connectivity event to BridgeSetupTask's logging. It wraps the sequence number in an
 * Optional and passes a builder made from the event, leaving the event itself untouched.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

/** Sends connectivity events (a network came or went) to the logging server. */
public final class ConnectivityLogger {
  private ConnectivityLogger() {}

  /** Logs the event as the app event of the given sequence number. */
  public static void logEvent(Context context, int sequence, ConnectivityEvent event) {
    BridgeSetupTask.logExtensionForRequest(context, Optional.of(sequence), event.toBuilder());
  }
}
