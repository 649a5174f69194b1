/*
 * Completes an IpcMessage with a fixed answer. The success instances send an empty bundle, and the
 * failure instance sends a serialized ErrorResponse under the "error" key. ON_EMPTY and ON_SUCCESS
 * reply the same way.
 */
package unnamed;

import android.os.Bundle;

import java.util.function.Consumer;

/** Answers a pending IPC request once the VPN has been re-established, or found nothing to redo. */
public final class WorkScheduler implements Consumer<IpcMessage> {
  /** Nothing needed re-establishing: a success. */
  public static final WorkScheduler ON_EMPTY = new WorkScheduler(true);
  public static final WorkScheduler ON_SUCCESS = new WorkScheduler(true);
  public static final WorkScheduler ON_FAILURE = new WorkScheduler(false);

  private final boolean success;

  private WorkScheduler(boolean success) {
    this.success = success;
  }

  @Override
  public void accept(IpcMessage message) {
    if (success) {
      message.sendSuccess(new Bundle());
    } else {
      // The requester reads an IPC error from "error", as for a request that does not parse.
      MessageBuilder builder = ErrorResponse.defaultInstance.createBuilder();
      // The builder may still share the immutable default instance; copyOnWrite gives it its own
      // copy before the message field is set.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ((ErrorResponse) builder.instance).message = "VPN could not be re-established";
      Bundle error = new Bundle();
      // The response goes out as serialized bytes, which the requester parses back into an
      // ErrorResponse.
      error.putByteArray("error", ((ErrorResponse) builder.build()).toByteArray());
      message.sendFailure(error);
    }
  }
}
