package unnamed;

import android.net.Network;

/**
 * A simple class containing information from a single previous Gateway session. Used for
 * tracking blacklisted IP addresses.
 */
public final class SessionInfo {
  /** The backend IP address that was used for this session */
  public final String backendIpAddress;
  /** The time that the first Gateway connection attempt was made for this session. */
  public final long firstAttemptMillis;
  /** The time that the last Gateway connection attempt was made for this session. */
  public final long lastAttemptMillis;
  /**
   * The reason why the Gateway connection was closed. This should be set unless
   * rpcEventResult is also set.
   */
  public final DisconnectReason closeReason;
  /**
   * The status associated with the result of an RPC request on this Gateway session. This
   * should be set unless closeReason is also set.
   */
  public final ResultCode rpcEventResult;
  /** The network associated with the session */
  public final Network network;

  /**
   * Shorthand for a session that ended with a close reason and no RPC result or network.
   */
  public SessionInfo(String backendIpAddress,
      long firstAttemptMillis,
      long lastAttemptMillis,
      DisconnectReason closeReason) {
    this(backendIpAddress, firstAttemptMillis, lastAttemptMillis, closeReason, null, null);
  }

  public SessionInfo(String backendIpAddress,
      long firstAttemptMillis,
      long lastAttemptMillis,
      DisconnectReason closeReason,
      ResultCode rpcEventResult,
      Network network) {
    this.backendIpAddress = backendIpAddress;
    this.firstAttemptMillis = firstAttemptMillis;
    this.lastAttemptMillis = lastAttemptMillis;
    this.closeReason = closeReason;
    this.rpcEventResult = rpcEventResult;
    this.network = network;
    // Fields are assigned before the check, but the throw still keeps a half-built instance from
    // escaping; at least one of the two reasons must be set.
    if (closeReason == null && rpcEventResult == null) {
      throw new IllegalArgumentException(
          "At least one of closeReason or rpcEventResult must be non-null");
    }
  }
}
