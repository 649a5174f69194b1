/*
 * Record of one STUN ping: the random number and transaction id sent, plus send and receive times
 * in milliseconds. The fields are volatile because the receive thread writes receiveTimeMillis
 * while other threads read it.
 */
package unnamed;

import java.util.Locale;

/** Information about a STUN ping. */
public final class StunPingTransaction {
  @Override
  public final String toString() {
    return String.format(Locale.US, "randomNumber: %s, transactionId: %s, sendTimeMillis: %s," +
        " receiveTimeMillis: %s", Integer.valueOf(randomNumber), Integer.valueOf(transactionId),
        Long.valueOf(sendTimeMillis), Long.valueOf(receiveTimeMillis));
  }

  protected StunPingTransaction() {
  }

  public volatile int randomNumber;
  public volatile int transactionId;
  public volatile long sendTimeMillis;
  public volatile long receiveTimeMillis;
}
