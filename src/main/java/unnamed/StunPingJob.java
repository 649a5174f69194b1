/*
 * Shared state and control for a STUN ping run: pending transactions keyed by id, the datagram
 * client, the running flag and a lock object. stop clears running and notifies the lock, then
 * closes the socket. waitUntil sleeps on the same lock until a deadline passes or the job stops;
 * when asked, it also stops once the subclass reports all replies through hasReceivedAll.
 * PingReceiver notifies the lock on each matched reply.
 */
package unnamed;

import android.net.Network;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for STUN ping use cases. It takes care of tear down and of waiting for
 * responses.
 */
public abstract class StunPingJob {
  public static final FluentLogger logger = FluentLogger.forName(FlagLoader.logTag);

  public final URI stunServerUri;
  /**
   * Volatile because stop nulls it while the receive thread reads it.
   */
  public volatile PingClient datagramClient;
  protected volatile boolean running;
  protected final boolean useRfc5389Format;
  protected final int pingCount;
  protected final Map pendingTransactions = new ConcurrentHashMap();
  /**
   * PingReceiver rejects replies carrying any other session id.
   */
  protected final int sessionId;
  protected final AtomicInteger transactionCounter = new AtomicInteger(0);
  protected final Random random = new Random();
  protected final Network network;
  protected final long pingIntervalMillis;
  protected final long pingTimeoutMillis;
  /**
   * The monitor for the wait in waitUntil and for the notify calls from stop and PingReceiver.
   */
  protected final Object lock = new Object();

  protected StunPingJob(int sessionId, URI stunServerUri, Network network, int pingCount,
      boolean useRfc5389Format, long pingTimeoutMillis, long pingIntervalMillis) {
    this.sessionId = sessionId;
    this.stunServerUri = stunServerUri;
    this.network = network;
    this.pingCount = pingCount;
    this.useRfc5389Format = useRfc5389Format;
    this.pingTimeoutMillis = pingTimeoutMillis;
    this.pingIntervalMillis = pingIntervalMillis;
  }

  /**
   * waitUntil checks this after each wakeup when stopWhenAllReceived is true.
   */
  protected abstract boolean hasReceivedAll();

  protected final void stop() {
    // Clearing running under the lock before notify means a waiter woken here sees false and
    // leaves its loop; notify wakes a single waiter.
    synchronized (lock) {
      running = false;
      lock.notify();
    }
    PingClient client = datagramClient;
    if (client != null) {
      try {
        // keeps the IOException handler below reachable
        if (false) {
          throw (IOException) null;
        }
        ((DatagramSocketClient) client).socket.close();
      } catch (IOException e) {
        logger.atSevere().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "stop", 167,
            "StunPingJob.java").log("Close DatagramClient failed");
      }
      // Nulling the client makes a later stop skip the close. The receive loop ends because
      // closing makes its blocked receive fail.
      datagramClient = null;
    }
    logger.atInfo().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "stop", 171,
        "StunPingJob.java").log("StunPingJob stopped");
  }

  /**
   * deadlineMillis is an absolute time on ClockHolder.clock, not a duration. The lock is released
   * while waiting, and wakeups from notify, timeout or spurious returns all loop back to recheck.
   */
  public final void waitUntil(long deadlineMillis, boolean stopWhenAllReceived) {
    while (true) {
      if (!running || ClockHolder.clock.currentTimeMillis() >= deadlineMillis)
        break;
      long remainingMillis = deadlineMillis - ClockHolder.clock.currentTimeMillis();
      // The guard matters because wait(0) would block until notified instead of timing out.
      if (remainingMillis > 0) {
        try {
          synchronized (lock) {
            lock.wait(remainingMillis);
          }
        } catch (InterruptedException e) {
          logger.atSevere().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "waitUntil", 187, "StunPingJob.java").log("Interrupted");
        }
      }
      // Example: with the deadline at now+500 and stopWhenAllReceived true, each matched reply
      // wakes the waiter, and once hasReceivedAll is true it returns before the 500 ms pass.
      if (!stopWhenAllReceived || !hasReceivedAll()) {
      } else {
        logger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "waitUntil", 191, "StunPingJob.java").log("received all");
        return;
      }
    }
  }
}
