/*
 * Receives one Cronet request metric as a long, records it on the TransferStats message being
 * built and logs it. The metricType fixed at construction picks the field: 0 received bytes, 1
 * download throughput, 2 upload throughput, 3 uploaded bytes, and any other value latency.
 */
package unnamed;

import j$.util.function.LongConsumer$_CC;

import java.util.function.LongConsumer;

public final class CronetMetricsConsumer implements LongConsumer {
   public final MessageBuilder builder;
   private final int metricType;

   @Override
   public final void accept(long value) {
      switch (this.metricType) {
         case 0: {
            MessageBuilder builder = this.builder;
            // copyOnWrite is called whenever the builder's instance is not mutable, so the write
            // below always lands on a mutable message.
            if (!builder.instance.isMutable()) {
               builder.copyOnWrite();
            }

            TransferStats stats = (TransferStats) builder.instance;
            // The presence bit is set together with the value so the field reads as set; each
            // field has its own bit: 2 here, 1 for download, 4 for upload, 8 for uploaded bytes,
            // 0x10 for latency.
            stats.bitField0 |= 2;
            stats.bytesIn = value;
            // For example, a value of 2048 logs "Received Byte Count: 2048 bytes".
            CronetMetricsLogger.LOGGER.atInfo()
                  .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
                  "lambda$buildCronetMetrics$1", 136, "CronetRequestFinishedInfoMetricsLogger.java")
                  .log("Received Byte Count: %d bytes", value);
            return;
         }
         case 1: {
            MessageBuilder builder = this.builder;
            if (!builder.instance.isMutable()) {
               builder.copyOnWrite();
            }

            TransferStats stats = (TransferStats) builder.instance;
            stats.bitField0 |= 1;
            // The value is stored as received, already in Kbps; no unit conversion happens here.
            stats.downloadThroughputKbps = value;
            CronetMetricsLogger.LOGGER.atInfo()
                  .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
                  "lambda$buildCronetMetrics$0", 131, "CronetRequestFinishedInfoMetricsLogger.java")
                  .log("Calculated Download Throughput %d Kbps", value);
            return;
         }
         case 2: {
            MessageBuilder builder = this.builder;
            if (!builder.instance.isMutable()) {
               builder.copyOnWrite();
            }

            TransferStats stats = (TransferStats) builder.instance;
            stats.bitField0 |= 4;
            stats.uploadThroughputKbps = value;
            CronetMetricsLogger.LOGGER.atInfo()
                  .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
                  "lambda$buildCronetMetrics$2", 141, "CronetRequestFinishedInfoMetricsLogger.java")
                  .log("Calculated Upload Throughput %d Kbps", value);
            return;
         }
         case 3: {
            MessageBuilder builder = this.builder;
            if (!builder.instance.isMutable()) {
               builder.copyOnWrite();
            }

            TransferStats stats = (TransferStats) builder.instance;
            stats.bitField0 |= 8;
            stats.bytesOut = value;
            CronetMetricsLogger.LOGGER.atInfo()
                  .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
                  "lambda$buildCronetMetrics$3", 146, "CronetRequestFinishedInfoMetricsLogger.java")
                  .log("Uploaded Byte Count: %d bytes", value);
            return;
         }
         // Any metricType outside 0 to 3 lands here and sets the latency rather than being
         // rejected.
         default: {
            MessageBuilder builder = this.builder;
            if (!builder.instance.isMutable()) {
               builder.copyOnWrite();
            }

            TransferStats stats = (TransferStats) builder.instance;
            stats.bitField0 |= 0x10;
            stats.latencyMs = value;
            CronetMetricsLogger.LOGGER.atInfo()
                  .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/cronet/CronetRequestFinishedInfoMetricsLogger",
                  "lambda$buildCronetMetrics$4", 151, "CronetRequestFinishedInfoMetricsLogger.java")
                  .log("Calculated Latency %d ms", value);
            return;
         }
      }
   }

   /**
    * The builder is held rather than rebuilt, so each accept call writes onto the caller's
    * builder.
    */
   public CronetMetricsConsumer(MessageBuilder builder, int metricType) {
      this.metricType = metricType;
      this.builder = builder;
   }

   /**
    * Chaining uses the backported default from the j$ library, which runs this consumer first and
    * then the given one.
    */
   public final LongConsumer andThen(LongConsumer consumer) {
      return LongConsumer$_CC.$default$andThen(this, consumer);
   }
}
