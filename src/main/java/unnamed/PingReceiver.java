/*
 * Runs as the receive loop of a StunPingJob. It blocks on the job's datagram socket and checks
 * each reply's type, session id, transaction id and random number against the job's pending
 * transactions. It then stamps the matching transaction with a receive time and notifies the job's
 * lock, so a thread in waitUntil rechecks. The loop ends when the job stops running or a receive
 * yields no data.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;

/** Receives STUN ping responses and matches them to the pending transactions of a job. */
public final class PingReceiver implements Runnable {
  @Override
  public final void run() {
    StunPingJob.logger.atInfo().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob$PingReceiver", "run", 85, "StunPingJob.java").log("PingReceiver started");
    // stop clears running and closes the socket, so a blocked receive throws and the loop exits.
    while (job.running) {
      byte[] receivedData = new byte[1024];
      PingClient client = job.datagramClient;
      // Stays -1 when the client is null or a receive throws, which ends the loop below.
      int length = -1;
      if (client == null) {
        StunPingJob.logger.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "receiveData", 263, "StunPingJob.java").log("Datagram client is null");
      } else {
        try {
          // The socket truncates replies longer than 1024 bytes to the buffer size.
          DatagramPacket packet = new DatagramPacket(receivedData, 1024);
          ((DatagramSocketClient) client).socket.receive(packet);
          length = packet.getLength();
        } catch (IOException e) {
          // A failure after stop closed the socket is expected, so it is logged only while still
          // running.
          if (job.running) {
            StunPingJob.logger.atSevere().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "receiveData", 270, "StunPingJob.java").log("Data receive failed");
          }
        } catch (Exception e) {
          StunPingJob.logger.atSevere().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "receiveData", 274, "StunPingJob.java").log("Exception in receiving data");
        }
      }
      if (length < 0) {
        break;
      }
      StunPingTransaction stunPingTransaction = null;
      // A response carries the message type in its first two bytes and the random number,
      // session id and transaction id as three ints starting at offset 8.
      if (length >= 20) {
        byte[] responseType = StunPingHelper.bindingResponseType;
        if (receivedData[0] == responseType[0] && receivedData[1] == responseType[1]) {
          int sessionId = job.sessionId;
          // ByteBuffer reads big-endian by default, so bytes 00 00 00 2A at offset 8 give random
          // number 42.
          ByteBuffer byteBuffer = ByteBuffer.wrap(receivedData, 8, 12);
          int randomNumber = byteBuffer.getInt();
          int receivedSessionId = byteBuffer.getInt();
          int transactionId = byteBuffer.getInt();
          if (receivedSessionId != sessionId) {
            StunPingHelper.logger.atSevere().withStackTrace(StackSize.LARGE).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingHelper", "parseStunPingResponse", 128, "StunPingHelper.java").log("Session ID mismatch: expected %d, received %d", sessionId, receivedSessionId);
            // A foreign session id also calls loadCarrierFlag, which throws WtfCrashException out
            // of run when the crash flag is on.
            FlagLoader.loadCarrierFlag();
          } else {
            // The map is keyed by the boxed transaction id.
            StunPingTransaction pending = (StunPingTransaction) job.pendingTransactions.get(transactionId);
            if (pending == null) {
              StunPingHelper.logger.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingHelper", "parseStunPingResponse", 136, "StunPingHelper.java").log("Unknown transaction ID");
            } else if (pending.randomNumber != randomNumber) {
              StunPingHelper.logger.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingHelper", "parseStunPingResponse", 140, "StunPingHelper.java").log("Random number mismatch");
            } else {
              stunPingTransaction = pending;
            }
          }
        }
      }
      if (stunPingTransaction != null) {
        // The volatile receive time is written before notify, so a woken waiter sees it.
        stunPingTransaction.receiveTimeMillis = ClockHolder.clock.currentTimeMillis();
        synchronized (job.lock) {
          job.lock.notify();
        }
      } else {
        // Replies that are too short, of another type, or rejected above end up here, and the loop
        // keeps receiving.
        StunPingJob.logger.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob$PingReceiver", "run", 98, "StunPingJob.java").log("Failed to parse ping response");
      }
    }
  }

  protected PingReceiver(StunPingJob job) {
    this.job = job;
  }

  final StunPingJob job;
}
