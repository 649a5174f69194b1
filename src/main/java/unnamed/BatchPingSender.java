/*
 * Runs one batch of STUN binding-request pings for a BatchStunPingJob on a worker thread and
 * reports per-ping round-trip times to the job's callback. run() resolves the server into a
 * DatagramSocketClient stored on the job and queues a PingReceiver on StunPingHelper's executor.
 * It then sends up to batchSize requests spaced pingTimeoutMillis apart, records each sent
 * transaction in job.pendingTransactions, and waits pingIntervalMillis. Its finally block stops
 * the job and, only if the job was still running, calls processPingRecords. That method drains the
 * map, logs rate and total time, and passes the round trips to reportResults. The sender, the
 * receiver and stop() share job.running, pendingTransactions and datagramClient.
 */
package unnamed;

import android.net.TrafficStats;
import android.text.TextUtils;

import j$.util.Collection$_EL;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatchPingSender implements Runnable {
    public final BatchStunPingJob job;

    public BatchPingSender(BatchStunPingJob batchStunPingJob) {
        this.job = batchStunPingJob;
    }

    /**
     * Called only from run's finally, after the job has been stopped. A non-empty map means at
     * least one ping went out, because a transaction is stored only after its send succeeds. An
     * empty map means none did, so the failure path is taken.
     */
    private final void processPingRecords() {
        if (!this.job.pendingTransactions.isEmpty()) {
            FluentLogger pingLogger = BatchStunPingJob.logger2;
            pingLogger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "processPingRecords", 116, "BatchStunPingJob.java").log("Processing %d ping records", this.job.pendingTransactions.size());
            BatchStunPingJob batchStunPingJob = this.job;
            // Copies the values into a local list and clears the shared map, so everything below
            // works on a snapshot and the job keeps no records from this batch.
            ArrayList records = new ArrayList(batchStunPingJob.pendingTransactions.values());
            this.job.pendingTransactions.clear();
            // The comparator sets the order of the list handed to the callback: entry i of
            // roundTripTimes belongs to record i of this sorted copy.
            Collections.sort(records, PingRecordComparator.MODE_2);
            long minReceiveTime = -1;
            long maxReceiveTime = -1;
            int receivedCount = 0;
            // A record counts as answered only when both timestamps are nonzero; a receive time of
            // 0 marks a ping with no response.
            for (StunPingTransaction record : (List<StunPingTransaction>) records) {
                if (record.sendTimeMillis != 0 && record.receiveTimeMillis != 0) {
                    receivedCount++;
                    if (minReceiveTime == -1 || minReceiveTime > record.receiveTimeMillis) {
                        minReceiveTime = record.receiveTimeMillis;
                    }
                    if (maxReceiveTime == -1 || maxReceiveTime < record.receiveTimeMillis) {
                        maxReceiveTime = record.receiveTimeMillis;
                    }
                }
            }
            // Rate derived from the spread of the receive times; -1 if fewer than two responses
            int rate = -1;
            // Requiring minReceiveTime < maxReceiveTime keeps the divisor positive, so responses
            // that all arrive in the same millisecond leave the rate at -1. Example: three
            // responses with receive times spread from 1000 to 1200 ms give (3 - 1) * 544000 / 200
            // = 5440.
            if (minReceiveTime < maxReceiveTime && receivedCount > 1) {
                rate = (int) ((receivedCount - 1) * 544000L / (maxReceiveTime - minReceiveTime));
            }
            long firstSendTime = -1;
            long lastReceiveTime = -1;
            // Second pass over answered pings finds the earliest send and the latest receive,
            // which bound the whole batch.
            for (StunPingTransaction record : (List<StunPingTransaction>) records) {
                if (record.sendTimeMillis != 0 && record.receiveTimeMillis != 0) {
                    if (firstSendTime == -1 || firstSendTime > record.sendTimeMillis) {
                        firstSendTime = record.sendTimeMillis;
                    }
                    if (lastReceiveTime == -1 || lastReceiveTime < record.receiveTimeMillis) {
                        lastReceiveTime = record.receiveTimeMillis;
                    }
                }
            }
            // Stays -1 when no ping was answered. Example: first send at 1000 and last receive at
            // 1250 give 250 ms.
            long totalTimeMillis = -1;
            if (firstSendTime > 0 && lastReceiveTime > 0) {
                totalTimeMillis = lastReceiveTime - firstSendTime;
            }
            FluentLogger resultLogger = BatchStunPingJob.logger2;
            resultLogger.atInfo().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "processPingRecords", 128, "BatchStunPingJob.java").log("STUN ping rate: %d bps, total time: %d ms", rate, totalTimeMillis);
            // One entry per sorted record: null for an unanswered ping, otherwise receive minus
            // send. A ping sent at 1000 and answered at 1040 yields 40. The list size always
            // equals the number of records.
            ArrayList roundTripTimes = new ArrayList();
            for (StunPingTransaction record : (List<StunPingTransaction>) records) {
                if (record.sendTimeMillis == 0 || record.receiveTimeMillis == 0) {
                    roundTripTimes.add(null);
                } else {
                    roundTripTimes.add(Long.valueOf(record.receiveTimeMillis - record.sendTimeMillis));
                }
            }
            // Consistency check: if no total time was derived but the round-trip list still passes
            // the isPositiveLong match, every record is logged before the severe report.
            if (totalTimeMillis == -1 && Collection$_EL.stream(roundTripTimes).anyMatch(PredicateFilter.isPositiveLong)) {
                int size = records.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        break;
                    }
                    Object item = records.get(index);
                    index++;
                    StunPingTransaction record = (StunPingTransaction) item;
                    resultLogger.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "processPingRecords", 136, "BatchStunPingJob.java").log("PingRecord: %s", record);
                }
                BatchStunPingJob.logger2.atSevere().withStackTrace(StackSize.LARGE).withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "processPingRecords", 138, "BatchStunPingJob.java").log("STUN pings are not timed out but total time millis is -1");
                FlagLoader.loadCarrierFlag();
            }
            // The success flag is true whenever any ping was sent, even if every round-trip entry
            // is null.
            reportResults(true, roundTripTimes);
            return;
        }
        BatchStunPingJob.logger2.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "processPingRecords", 111, "BatchStunPingJob.java").log("No STUN ping sent, ping record is empty");
        reportResults(false, new ArrayList());
        this.job.stop();
    }

    /**
     * The first argument is the success flag and the second the round-trip list. In RFC 5389 mode,
     * delivery is handed to a CallbackTask posted through DialerCallBase. Otherwise the job's
     * callback runs directly on the calling sender thread.
     */
    final void reportResults(boolean z, List list) {
        BatchStunPingJob batchStunPingJob = this.job;
        if (batchStunPingJob.useRfc5389Format) {
            DialerCallBase.runOnHandlerThreadImmediate(new CallbackTask(this, z, list, 1));
            return;
        }
        batchStunPingJob.callback.onResult(z, list);
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            StunPingJob stunPingJob = this.job;
            URI serverUri = stunPingJob.stunServerUri;
            if (serverUri == null) {
                StunPingJob.logger.atSevere().withStackTrace(StackSize.LARGE).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "createDatagramClient", 220, "StunPingJob.java").log("No server address or socket file descriptor");
                FlagLoader.loadCarrierFlag();
                return;
            }
            String host = serverUri.getHost();
            if (TextUtils.isEmpty(host)) {
                StunPingJob.logger.atSevere().withStackTrace(StackSize.LARGE).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "createDatagramClient", 210, "StunPingJob.java").log("Host is empty in StunServerUri");
                FlagLoader.loadCarrierFlag();
                return;
            }
            // The socket is declared outside the try so the catch can close it when building the
            // client fails, for example when name resolution throws.
            DatagramSocket socket = null;
            DatagramSocketClient socketClient;
            try {
                socket = new DatagramSocket();
                socketClient = new DatagramSocketClient(socket, host, stunPingJob.stunServerUri.getPort(), stunPingJob.network, stunPingJob.pingCount);
                // Applies the thread's current traffic-stats tag to the socket.
                TrafficStats.tagDatagramSocket(socket);
            } catch (IOException e) {
                StunPingJob.logger.atWarning().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "createDatagramClient", 226, "StunPingJob.java").log("Unable to create socket");
                if (socket != null) {
                    socket.close();
                }
                return;
            }
            // Must be set before the send loop, which reads job.datagramClient for every ping.
            stunPingJob.datagramClient = socketClient;
            // The receiver runs concurrently on the shared executor while the pings below are
            // sent.
            StunPingHelper.runOnExecutor(new PingReceiver(this.job));
            StunPingJob.logger.atInfo().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "startPingReceiver", 290, "StunPingJob.java").log("PingReceiver added to executor");
            // Send times follow a fixed schedule from the start. With a 20 ms timeout and
            // batchSize 3 starting at 1000, pings go out near 1000, 1020 and 1040, with no wait
            // after the third.
            long nextSendTime = ClockHolder.clock.currentTimeMillis() + this.job.pingTimeoutMillis;
            for (int i = 0; i < this.job.batchSize; i++) {
                // Checked before every ping, so a stop() from another thread ends the batch early.
                // Pings already sent stay in the map.
                if (!this.job.running) {
                    BatchStunPingJob.logger2.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "sendPings", 33, "BatchStunPingJob.java").log("BatchStunPing not running, return");
                    break;
                }
                StunPingTransaction stunPingTransaction = new StunPingTransaction();
                // Ids from the job's counter are unique within the job and key
                // pendingTransactions; they are also written into the packet.
                stunPingTransaction.transactionId = this.job.transactionCounter.incrementAndGet();
                stunPingTransaction.randomNumber = this.job.random.nextInt();
                BatchStunPingJob batchStunPingJob = this.job;
                int transactionId = stunPingTransaction.transactionId;
                // ByteBuffer writes big-endian: bytes 0-3 hold the random number, 4-7 the session
                // id and 8-11 the transaction id.
                byte[] array = ByteBuffer.allocate(12).putInt(stunPingTransaction.randomNumber).putInt(batchStunPingJob.sessionId).putInt(transactionId).array();
                // 20-byte STUN header: message type, zero length, then the 12-byte payload at offset 8
                byte[] packetBytes = new byte[20];
                byte[] requestType = StunPingHelper.bindingRequestType;
                packetBytes[0] = requestType[0];
                packetBytes[1] = requestType[1];
                // Bytes 4 to 7 are never written and stay zero from the array allocation.
                packetBytes[2] = 0;
                packetBytes[3] = 0;
                System.arraycopy(array, 0, packetBytes, 8, array.length);
                // Taken just before the send, so a round trip also includes the time spent in the
                // send call.
                stunPingTransaction.sendTimeMillis = ClockHolder.clock.currentTimeMillis();
                BatchStunPingJob sendingJob = this.job;
                PingClient datagramClient = sendingJob.datagramClient;
                if (datagramClient == null) {
                    StunPingJob.logger.atWarning().withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "sendData", 240, "StunPingJob.java").log("Datagram client is null");
                    break;
                }
                int previousTag = -1;
                try {
                    // The previous thread tag is saved so the finally can restore it, even when
                    // the send throws.
                    previousTag = TrafficStats.getThreadStatsTag();
                    TrafficStats.setThreadStatsTag(1);
                    DatagramPacket datagramPacket = new DatagramPacket(packetBytes, 20, ((DatagramSocketClient) datagramClient).address, ((DatagramSocketClient) datagramClient).port);
                    ((DatagramSocketClient) datagramClient).socket.send(datagramPacket);
                } catch (IOException e) {
                    // A failure after the job stopped is not logged, but the loop ends either way
                    // and the failed transaction is never stored.
                    if (sendingJob.running) {
                        StunPingJob.logger.atWarning().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/StunPingJob", "sendData", 251, "StunPingJob.java").log("Data send failed");
                    }
                    break;
                } finally {
                    TrafficStats.setThreadStatsTag(previousTag);
                }
                // Stored only after a successful send, so every record processed later has a
                // nonzero send time unless the clock returned 0.
                this.job.pendingTransactions.put(stunPingTransaction.transactionId, stunPingTransaction);
                // No wait after the last ping; the final wait below takes its place.
                if (i < this.job.batchSize - 1) {
                    this.job.waitUntil(nextSendTime, false);
                }
                // Advancing from the previous target, not from the current time, keeps a late
                // wake-up from shifting every later send.
                nextSendTime += this.job.pingTimeoutMillis;
            }
            // After sending, waits up to pingIntervalMillis from now before the finally processes
            // the records.
            this.job.waitUntil(ClockHolder.clock.currentTimeMillis() + this.job.pingIntervalMillis, true);
        } catch (Exception e) {
            BatchStunPingJob.logger2.atSevere().withCause(e).withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "run", 94, "BatchStunPingJob.java").log("BatchPingSender failed");
            FlagLoader.loadCarrierFlag();
        } finally {
            // running is read before stop() clears it. A job already stopped elsewhere gets no
            // callback at all.
            boolean wasRunning = this.job.running;
            this.job.stop();
            if (!wasRunning) {
                BatchStunPingJob.logger2.atFine().withInjectedLogSite("com/google/android/ims/ads/stunping/BatchStunPingJob$BatchPingSender", "run", 102, "BatchStunPingJob.java").log("Stunping has been stopped, do not callback results");
                // Returning here also discards any pending throwable
                return;
            }
            processPingRecords();
        }
    }
}
