/*
 * Both functions are raw: they cast their input to Channel, throwing ClassCastException for
 * anything else, and build a new stub with default call options on every call.
 */
package unnamed;

import java.util.function.Function;

/** Functions shared by the gRPC clients to turn a ready channel into their stub. */
public final class SharedFunctions {
  /** The blocking stub of the paid Wi-Fi service on the channel. */
  public static final Function CREATE_STUB =
      channel -> new PaidWifiServiceBlockingStub((Channel) channel, CallOptions.DEFAULT);
  /** A plain stub on the channel. */
  public static final Function HEADER_TRANSFORM =
      channel -> new ServiceStub((Channel) channel, CallOptions.DEFAULT);

  private SharedFunctions() {}
}
