/*
 * Keeps per-signal time series of data-plane measurements. Record methods stamp each input with
 * elapsed realtime and append it to its series; fill and max methods read a time window back, dump
 * prints recent windows, and publish encodes not-yet-logged entries into an AppState log message.
 * All of those cast the fields to TimeSeries, so they match only the no-argument constructor. The
 * other constructor stores a factory and a ConfigurationLoader in the same fields, which only
 * lookupValue, hasValue and measureAsync read. The series methods are synchronized on the
 * instance.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import j$.util.Comparator$_CC;
import j$.util.Comparator$_EL;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class SignalListener {
  /**
   * Each field holds a TimeSeries after the no-argument constructor but a different object after
   * the eleven-argument one, so every cast below depends on which constructor ran.
   */
  public final Object uplinkSeries;
  public final Object downlinkSeries;
  public final Object synSeries;
  private final Object dnsSeries;
  public final Object sequenceSeries;
  public final Object packetLossSeries;
  public final Object asymmetricSeries;
  private final Object packetSeries;
  public final Object uplinkPacketSeries;

  /**
   * Stores config and factory objects in the series fields and builds a ConfigurationLoader from
   * the trigger's providers; only lookupValue, hasValue and measureAsync match the field types set
   * here.
   */
  public SignalListener(MetricDispatcherHolder holder, ConfigSource source, ObjectFactory factory, BondingTrigger loaderProviders, ConfigSource source2, ConfigRecord configRecord, ConfigRecord configRecord2, ConfigSource source3, Executor executor, Holder holder2, ConfigSource source4) {
    this.uplinkSeries = holder;
    this.packetSeries = factory;
    this.sequenceSeries = source;
    this.dnsSeries = executor;
    this.synSeries = new ModuleSupplier(source2, 3);
    Object valueProvider = ConfigurationLoader.defaultValue;
    Context context = (Context) ((InstanceProvider) loaderProviders.network).instance;
    Executor loaderExecutor = (Executor) ((ConfigSource) loaderProviders.pageProviders).get();
    // getClass() forces a NullPointerException here if the provider returned null, before the
    // loader is built.
    loaderExecutor.getClass();
    Object listener = ((ConfigSource) loaderProviders.listeners).get();
    ((Boolean) ((ConfigSource) loaderProviders.config).get()).booleanValue();
    ConfigRecord monitor = (ConfigRecord) ((InstanceProvider) loaderProviders.monitor).instance;
    // lookupValue later casts this field back to ConfigurationLoader and queries its rate limiter.
    this.asymmetricSeries = new ConfigurationLoader(context, loaderExecutor, (ValueProvider) listener, holder2, true, monitor, source4);
    this.packetLossSeries = configRecord;
    this.uplinkPacketSeries = configRecord2;
    this.downlinkSeries = source3;
  }

  /**
   * Formats the hit ratio with two decimals in Locale.US, so the decimal point is always a dot,
   * and separates entries with a comma; ratios 0.5 then 0.75 give "0.50, 0.75".
   */
  private static void appendRatio(StringBuilder sb, SignalSample signalSample) {
    if (sb.length() == 0) {
      sb.append(String.format(Locale.US, "%.2f", Float.valueOf(signalSample.hitRatio())));
      return;
    }
    sb.append(", ");
    sb.append(String.format(Locale.US, "%.2f", Float.valueOf(signalSample.hitRatio())));
  }

  /**
   * Encodes the not-yet-logged entries of one series into a single SessionRecord and adds it to
   * entries, marking those entries dirty so the next call skips them. Nothing is added when the
   * buffer is empty, when every entry is already dirty, or when the value type is unknown; in the
   * unknown case nothing is marked and evictedCount is left unchanged.
   */
  private static final void appendSeriesEntries(List entries, TimeSeries series) {
    int i2;
    int startIndex = 0;
    // Index of the first entry that has not been logged yet
    while (true) {
      // Reaching the end without finding an unmarked entry leaves -1, meaning there is nothing new
      // to log.
      if (startIndex >= series.buffer.size()) {
        i2 = -1;
        break;
      } else if (!((TimeSeriesValue) series.buffer.get(startIndex)).dirty) {
        i2 = startIndex;
        break;
      } else {
        startIndex++;
      }
    }
    SessionRecord sessionRecord = null;
    if (i2 != -1) {
      // index is a presence bitmask: 1 marks retries, 16 the timestamp field, and one of 2, 4 or 8
      // the payload chosen by value type below.
      MessageBuilder builder = SessionRecord.DEFAULT_INSTANCE.newBuilder();
      int i3 = series.valueType;
      // Each write through builder.instance is preceded by this check, which makes the instance
      // mutable before any field is set.
      if (!builder.instance.isMutable()) {
        builder.makeMutable();
      }
      SessionRecord sessionRecord2 = (SessionRecord) builder.instance;
      sessionRecord2.retries = EnumMapper.getModeNumber(i3);
      sessionRecord2.index |= 1;
      // evictedCount is written before the increment at the end of this method, so successive
      // calls that build a record write successive values.
      long j = series.evictedCount;
      if (!builder.instance.isMutable()) {
        builder.makeMutable();
      }
      SessionRecord sessionRecord3 = (SessionRecord) builder.instance;
      sessionRecord3.index |= 16;
      sessionRecord3.timestampMillis = j;
      int i4 = i2 + 1;
      int size = series.buffer.size();
      ArrayList arrayList = new ArrayList(size);
      // Timestamps are delta-encoded: the first new entry is absolute and each later one is the
      // gap from its predecessor, so 1000, 1500, 1700 becomes [1000, 500, 200].
      arrayList.add(Long.valueOf(((TimeSeriesValue) series.buffer.get(i2)).timestamp));
      for (int i5 = i4; i5 < size; i5++) {
        arrayList.add(Long.valueOf(((TimeSeriesValue) series.buffer.get(i5)).timestamp - ((TimeSeriesValue) series.buffer.get(i5 - 1)).timestamp));
      }
      if (!builder.instance.isMutable()) {
        builder.makeMutable();
      }
      SessionRecord sessionRecord4 = (SessionRecord) builder.instance;
      ProtoLongList protoLongList = sessionRecord4.token;
      if (!protoLongList.isMutable()) {
        sessionRecord4.token = ProtoMessage.mutableCopy(protoLongList);
      }
      ProtoLists.addAll(arrayList, sessionRecord4.token);
      int i6 = series.valueType;
      // Types 7 and 10 (the sequence and packet series of the no-argument constructor) carry one
      // long per entry, stored in the envelope payload.
      if (i6 == 7 || i6 == 10) {
        int size2 = series.buffer.size();
        ArrayList arrayList2 = new ArrayList(size2);
        arrayList2.add(Long.valueOf(((TimeSeriesValue) series.buffer.get(i2)).getDownlinkBandwidth()));
        ((TimeSeriesValue) series.buffer.get(i2)).markDirty();
        for (int i7 = i2 + 1; i7 < size2; i7++) {
          TimeSeriesValue timeSeriesValue2 = (TimeSeriesValue) series.buffer.get(i7);
          // With tupleValued each value stays absolute; otherwise every value after the first is
          // the difference from the previous entry, so 10, 15, 12 becomes [10, 5, -3].
          if (series.tupleValued) {
            arrayList2.add(Long.valueOf(timeSeriesValue2.getDownlinkBandwidth()));
          } else {
            TimeSeriesValue timeSeriesValue3 = (TimeSeriesValue) series.buffer.get(i7 - 1);
            arrayList2.add(Long.valueOf(timeSeriesValue2.getDownlinkBandwidth() - timeSeriesValue3.getDownlinkBandwidth()));
          }
          timeSeriesValue2.markDirty();
        }
        MessageBuilder builder2 = EnvelopeData.DEFAULT_INSTANCE.newBuilder();
        if (!builder2.instance.isMutable()) {
          builder2.makeMutable();
        }
        EnvelopeData envelopeData = (EnvelopeData) builder2.instance;
        ProtoLongList protoLongList2 = envelopeData.payload;
        if (!protoLongList2.isMutable()) {
          envelopeData.payload = ProtoMessage.mutableCopy(protoLongList2);
        }
        ProtoLists.addAll(arrayList2, envelopeData.payload);
        EnvelopeData build = (EnvelopeData) builder2.build();
        if (!builder.instance.isMutable()) {
          builder.makeMutable();
        }
        SessionRecord sessionRecord5 = (SessionRecord) builder.instance;
        build.getClass();
        sessionRecord5.envelope = build;
        sessionRecord5.index |= 2;
      } else if (i6 == 8) {
        int size3 = series.buffer.size();
        ArrayList arrayList3 = new ArrayList(size3);
        arrayList3.add(Boolean.valueOf(((TimeSeriesValue) series.buffer.get(i2)).getBooleanValue()));
        ((TimeSeriesValue) series.buffer.get(i2)).markDirty();
        for (int i8 = i2 + 1; i8 < size3; i8++) {
          TimeSeriesValue timeSeriesValue4 = (TimeSeriesValue) series.buffer.get(i8);
          arrayList3.add(Boolean.valueOf(timeSeriesValue4.getBooleanValue()));
          timeSeriesValue4.markDirty();
        }
        MessageBuilder builder3 = EnvelopeData.DEFAULT_INSTANCE.newBuilder();
        if (!builder3.instance.isMutable()) {
          builder3.makeMutable();
        }
        EnvelopeData envelopeData2 = (EnvelopeData) builder3.instance;
        ProtoBooleanList protoBooleanList = envelopeData2.metadata;
        if (!protoBooleanList.isMutable()) {
          int size4 = protoBooleanList.size();
          // The size passed to grow is double the current size, or 10 when the list is empty.
          envelopeData2.metadata = protoBooleanList.grow(size4 != 0 ? size4 + size4 : 10);
        }
        ProtoLists.addAll(arrayList3, envelopeData2.metadata);
        EnvelopeData build2 = (EnvelopeData) builder3.build();
        if (!builder.instance.isMutable()) {
          builder.makeMutable();
        }
        SessionRecord sessionRecord6 = (SessionRecord) builder.instance;
        build2.getClass();
        sessionRecord6.envelope = build2;
        sessionRecord6.index |= 2;
      } else {
        // i9 is the type minus 2, so this branch covers types 3, 4, 5, 6 and 9, whose
        // downlinkBandwidth and latencyMillis go into two parallel lists with the same delta rule.
        int i9 = i6 - 2;
        if (i9 == 1 || i9 == 2 || i9 == 3 || i9 == 4 || i9 == 7) {
          int size5 = series.buffer.size();
          ArrayList arrayList4 = new ArrayList(size5);
          ArrayList arrayList5 = new ArrayList(size5);
          arrayList4.add(Long.valueOf(((TimeSeriesValue) series.buffer.get(i2)).asDownlinkLatency().downlinkBandwidth));
          arrayList5.add(Long.valueOf(((TimeSeriesValue) series.buffer.get(i2)).asDownlinkLatency().latencyMillis));
          ((TimeSeriesValue) series.buffer.get(i2)).markDirty();
          for (int i10 = i2 + 1; i10 < size5; i10++) {
            TimeSeriesValue timeSeriesValue5 = (TimeSeriesValue) series.buffer.get(i10);
            if (series.tupleValued) {
              arrayList4.add(Long.valueOf(timeSeriesValue5.asDownlinkLatency().downlinkBandwidth));
              arrayList5.add(Long.valueOf(timeSeriesValue5.asDownlinkLatency().latencyMillis));
            } else {
              TimeSeriesValue timeSeriesValue6 = (TimeSeriesValue) series.buffer.get(i10 - 1);
              arrayList4.add(Long.valueOf(timeSeriesValue5.asDownlinkLatency().downlinkBandwidth - timeSeriesValue6.asDownlinkLatency().downlinkBandwidth));
              arrayList5.add(Long.valueOf(timeSeriesValue5.asDownlinkLatency().latencyMillis - timeSeriesValue6.asDownlinkLatency().latencyMillis));
            }
            timeSeriesValue5.markDirty();
          }
          MessageBuilder builder4 = PayloadPair.DEFAULT_INSTANCE.newBuilder();
          if (!builder4.instance.isMutable()) {
            builder4.makeMutable();
          }
          PayloadPair payloadPair = (PayloadPair) builder4.instance;
          ProtoLongList protoLongList3 = payloadPair.primaryPayload;
          if (!protoLongList3.isMutable()) {
            payloadPair.primaryPayload = ProtoMessage.mutableCopy(protoLongList3);
          }
          ProtoLists.addAll(arrayList4, payloadPair.primaryPayload);
          if (!builder4.instance.isMutable()) {
            builder4.makeMutable();
          }
          PayloadPair payloadPair2 = (PayloadPair) builder4.instance;
          ProtoLongList protoLongList4 = payloadPair2.secondaryPayload;
          if (!protoLongList4.isMutable()) {
            payloadPair2.secondaryPayload = ProtoMessage.mutableCopy(protoLongList4);
          }
          ProtoLists.addAll(arrayList5, payloadPair2.secondaryPayload);
          PayloadPair build3 = (PayloadPair) builder4.build();
          if (!builder.instance.isMutable()) {
            builder.makeMutable();
          }
          SessionRecord sessionRecord7 = (SessionRecord) builder.instance;
          build3.getClass();
          sessionRecord7.pair = build3;
          sessionRecord7.index |= 4;
        } else if (TimeSeries.isTupleType(i6)) {
          CircularArrayQueue list = series.buffer;
          int i11 = series.tupleLength * (list.size() - i2);
          if (i11 > 0) {
            ArrayList arrayList6 = new ArrayList(i11);
            arrayList6.addAll(((TimeSeriesValue) list.get(i2)).asTuple().tuple);
            ((TimeSeriesValue) list.get(i2)).markDirty();
            for (int i12 = i2 + 1; i12 < list.size(); i12++) {
              TupleValue asTuple = ((TimeSeriesValue) list.get(i12)).asTuple();
              if (series.tupleValued) {
                arrayList6.addAll(asTuple.tuple);
              } else {
                TupleValue asTuple2 = ((TimeSeriesValue) list.get(i12 - 1)).asTuple();
                for (int i13 = 0; i13 < series.tupleLength; i13++) {
                  arrayList6.add(Long.valueOf(((Long) asTuple.tuple.get(i13)).longValue() - ((Long) asTuple2.tuple.get(i13)).longValue()));
                }
              }
              asTuple.markDirty();
            }
            MessageBuilder builder5 = PacketHeader.DEFAULT_INSTANCE.newBuilder();
            int i14 = series.tupleLength;
            if (!builder5.instance.isMutable()) {
              builder5.makeMutable();
            }
            ProtoMessage message = builder5.instance;
            PacketHeader packetHeader = (PacketHeader) message;
            // sequence is ORed with 1 as length is set, in the same way index tracks set fields on
            // SessionRecord.
            packetHeader.sequence = 1 | packetHeader.sequence;
            packetHeader.length = i14;
            if (!message.isMutable()) {
              builder5.makeMutable();
            }
            PacketHeader packetHeader2 = (PacketHeader) builder5.instance;
            ProtoLongList protoLongList5 = packetHeader2.body;
            if (!protoLongList5.isMutable()) {
              packetHeader2.body = ProtoMessage.mutableCopy(protoLongList5);
            }
            ProtoLists.addAll(arrayList6, packetHeader2.body);
            PacketHeader build4 = (PacketHeader) builder5.build();
            if (!builder.instance.isMutable()) {
              builder.makeMutable();
            }
            SessionRecord sessionRecord8 = (SessionRecord) builder.instance;
            build4.getClass();
            sessionRecord8.header = build4;
            sessionRecord8.index |= 8;
          }
        } else {
          // An unknown type is logged with a stack trace and the record is abandoned, so its
          // entries stay unmarked and are scanned again on the next call.
          TimeSeries.logger.atWarning().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries", "getNewEntriesForLogging", 204, "TimeSeries.java").log("Unknown type: %s", NetworkProbeUtil.tupleTypeName(series.valueType));
          return;
        }
      }
      // Counted only when a record is actually built.
      series.evictedCount++;
      sessionRecord = (SessionRecord) builder.build();
    }
    if (sessionRecord != null) {
      entries.add(sessionRecord);
    }
  }

  /**
   * Sums every entry in the window into the sample, downlinkBandwidth into hits and latencyMillis
   * into total, each narrowed to int; entries (3, 4) and (1, 2) give hits 4, total 6, ratio 0.67.
   * The sample is reset first, so an empty window leaves 0 of 0, which hitRatio reports as 0.
   */
  private static final void accumulateWindow(long j, long j2, TimeSeries series, SignalSample signalSample) {
    signalSample.reset();
    List<TimeSeriesValue> valuesWithin = series.getValuesWithin(j, j2);
    // The size is read from the RegularImmutableList field, so getValuesWithin must return that
    // list type here.
    int size = ((RegularImmutableList) valuesWithin).size;
    for (int i2 = 0; i2 < size; i2++) {
      DownlinkLatencyValue asDownlinkLatency = valuesWithin.get(i2).asDownlinkLatency();
      signalSample.hits += (int) asDownlinkLatency.downlinkBandwidth;
      signalSample.total += (int) asDownlinkLatency.latencyMillis;
    }
  }

  /**
   * Returns the largest downlinkBandwidth among packetSeries entries in the window, the field the
   * timestampValue extractor reads, or 0 when the window is empty.
   */
  public final synchronized long maxTimestamp(long j, long j2) {
    ImmutableList valuesWithin = ((TimeSeries) this.packetSeries).getValuesWithin(j, j2);
    if (valuesWithin.isEmpty()) {
      return 0L;
    }
    return ((TimeSeriesValue) Collections.max(valuesWithin, Comparator$_CC.comparingLong(SeriesValueExtractor.timestampValue))).getDownlinkBandwidth();
  }

  /**
   * Returns the largest bandwidthKbps among asymmetricSeries tuples in the window, or 0 when the
   * window is empty.
   */
  public final synchronized long maxCount(long j, long j2) {
    ImmutableList valuesWithin = ((TimeSeries) this.asymmetricSeries).getValuesWithin(j, j2);
    if (valuesWithin.isEmpty()) {
      return 0L;
    }
    return ((TransferSampleSignal) ((TimeSeriesValue) Collections.max(valuesWithin, Comparator$_CC.comparingLong(SeriesValueExtractor.countValue))).asTuple()).getBandwidthKbps();
  }

  /**
   * The uplink, DNS, downlink and SYN fills differ only in which series they sum; dump calls each
   * of them once per window.
   */
  public final synchronized void fillUplinkRatio(long j, long j2, SignalSample signalSample) {
    accumulateWindow(j, j2, (TimeSeries) this.uplinkSeries, signalSample);
  }

  public final synchronized void fillDnsRatio(long j, long j2, SignalSample signalSample) {
    accumulateWindow(j, j2, (TimeSeries) this.dnsSeries, signalSample);
  }

  /**
   * Picks the window entry with the lowest sent-to-received ratio and copies its sent and received
   * counts into the sample. Ties go to the entry with the larger received count, because that
   * comparator is reversed: (1 of 2) and (2 of 4) both score 0.5, so (2, 4) is chosen. An entry
   * with zero received scores 0 and wins unless another also scores 0.
   */
  public final synchronized void fillAsymmetricRatio(long j, long j2, SignalSample signalSample) {
    signalSample.reset();
    ImmutableList valuesWithin = ((TimeSeries) this.asymmetricSeries).getValuesWithin(j, j2);
    if (valuesWithin.isEmpty()) {
      return;
    }
    // Scratch sample for the scoring function; each comparison overwrites it, so the result is
    // read from the chosen tuple instead.
    SignalSample signalSample2 = new SignalSample();
    TransferSampleSignal tuple = (TransferSampleSignal) ((TimeSeriesValue) Collections.min(valuesWithin,
        Comparator$_EL.thenComparing(Comparator$_CC.comparingDouble(new WindowScoreFunction(signalSample2)),
            Comparator$_EL.reversed(Comparator$_CC.comparingLong(SeriesValueExtractor.latencyValue))))).asTuple();
    signalSample.hits = (int) tuple.getSentCount();
    signalSample.total = (int) tuple.getReceivedCount();
  }

  public final synchronized void fillDownlinkRatio(long j, long j2, SignalSample signalSample) {
    accumulateWindow(j, j2, (TimeSeries) this.downlinkSeries, signalSample);
  }

  public final synchronized void fillSynRatio(long j, long j2, SignalSample signalSample) {
    accumulateWindow(j, j2, (TimeSeries) this.synSeries, signalSample);
  }

  /**
   * Prints numWindows consecutive windows of windowSize ms ending at the current time, oldest
   * first, with one comma-separated line per signal. For example, 3 windows of 10000 ms at elapsed
   * time 100000 cover 70000–80000, 80000–90000 and 90000–100000.
   */
  public final synchronized void dump(PrintWriter printWriter) {
    printWriter.printf("------------ %s ------------\n", "DataPlaneSignals");
    TimeUnit timeUnit = TimeUnit.SECONDS;
    // tsdisLimit is read as seconds and converted to milliseconds for the window size; tsdnwLimit
    // is the window count.
    long millis = timeUnit.toMillis(((Integer) FeatureFlags.tsdisLimit.get()).intValue());
    int intValue = ((Integer) FeatureFlags.tsdnwLimit.get()).intValue();
    printWriter.printf("------- numWindows: %s, windowSize(ms): %s -------\n", Integer.valueOf(intValue), Long.valueOf(millis));
    StringBuilder sb = new StringBuilder();
    StringBuilder sb2 = new StringBuilder();
    StringBuilder sb3 = new StringBuilder();
    StringBuilder sb4 = new StringBuilder();
    StringBuilder sb5 = new StringBuilder();
    StringBuilder sb6 = new StringBuilder();
    SignalSample signalSample = new SignalSample();
    long elapsedRealtime = SystemClock.elapsedRealtime() - intValue * millis;
    long j = elapsedRealtime + millis;
    // The fill and max methods synchronize on this same instance; Java monitors are reentrant, so
    // calling them from inside dump does not block.
    for (int i2 = 0; i2 < intValue; i2++) {
      fillSynRatio(elapsedRealtime, j, signalSample);
      appendRatio(sb, signalSample);
      fillDnsRatio(elapsedRealtime, j, signalSample);
      appendRatio(sb2, signalSample);
      fillDownlinkRatio(elapsedRealtime, j, signalSample);
      appendRatio(sb3, signalSample);
      fillUplinkRatio(elapsedRealtime, j, signalSample);
      appendRatio(sb4, signalSample);
      // One SignalSample is reused across windows, and each fill resets it first, so no window's
      // counts carry into the next.
      fillAsymmetricRatio(elapsedRealtime, j, signalSample);
      appendRatio(sb5, signalSample);
      long maxTimestamp = maxTimestamp(elapsedRealtime, j);
      if (sb6.length() == 0) {
        sb6.append(String.format(Locale.US, "%d", Long.valueOf(maxTimestamp)));
      } else {
        sb6.append(", ");
        sb6.append(String.format(Locale.US, "%d", Long.valueOf(maxTimestamp)));
      }
      elapsedRealtime = j;
      j = elapsedRealtime + millis;
    }
    // The builders print in this order: syn, DNS, downlink, uplink, asymmetric, then the
    // packetSeries maxima, each under the heading printed just before it.
    printWriter.printf("--- UplinkNonSeq Ratios ---\n");
    printWriter.println(sb);
    printWriter.printf("--- DownlinkNonSeq Ratios ---\n");
    printWriter.println(sb2);
    printWriter.printf("--- TimedoutSyn Ratios ---\n");
    printWriter.println(sb3);
    printWriter.printf("--- TimedoutDns Ratios ---\n");
    printWriter.println(sb4);
    printWriter.printf("--- DownlinkPacketLoss Ratios ---\n");
    printWriter.println(sb5);
    printWriter.printf("--- AsymmetricTraffic Uplink Packets ---\n");
    printWriter.println(sb6);
    printWriter.flush();
  }

  /**
   * Each record method stamps its value with SystemClock.elapsedRealtime, the same clock dump's
   * windows use, and appends it to one series.
   */
  public final synchronized void recordPacket(Counter counter) {
    BandwidthValue bandwidthValue = new BandwidthValue(SystemClock.elapsedRealtime(), counter.count_);
    ((TimeSeries) this.packetSeries).add(bandwidthValue);
  }

  /**
   * Stores the height and the height plus width, so height 3 and width 1 give 3 and 4, the second
   * value including the first.
   */
  public final synchronized void recordUplinkRange(Dimension dimension) {
    int i2 = dimension.height_;
    DownlinkLatencyValue downlinkLatencyValue = new DownlinkLatencyValue(SystemClock.elapsedRealtime(), i2, i2 + dimension.width_);
    ((TimeSeries) this.uplinkSeries).add(downlinkLatencyValue);
  }

  public final synchronized void recordAsymmetric(Bounds2 bounds) {
    TransferSampleSignal transferSampleSignal = new TransferSampleSignal(SystemClock.elapsedRealtime(), bounds);
    ((TimeSeries) this.asymmetricSeries).add(transferSampleSignal);
  }

  /**
   * Unlike the uplink and downlink recorders, start and end are stored as given rather than
   * summed.
   */
  public final synchronized void recordDnsRange(Range2 range2) {
    long j = range2.start;
    DownlinkLatencyValue downlinkLatencyValue = new DownlinkLatencyValue(SystemClock.elapsedRealtime(), j, range2.end);
    ((TimeSeries) this.dnsSeries).add(downlinkLatencyValue);
  }

  /**
   * Copies the signal but keeps the argument's own timestamp instead of the current elapsed time.
   */
  public final synchronized void recordUplinkPacket(LatencySignal latencySignal) {
    LatencySignal latencySignal2 = new LatencySignal(latencySignal.timestamp, latencySignal.getDownlinkBandwidthKbps(), latencySignal.getLatencyMillis());
    ((TimeSeries) this.uplinkPacketSeries).add(latencySignal2);
  }

  public final synchronized void recordPacketLoss(boolean z) {
    BooleanTimeSeriesValue booleanTimeSeriesValue = new BooleanTimeSeriesValue(SystemClock.elapsedRealtime(), z);
    ((TimeSeries) this.packetLossSeries).add(booleanTimeSeriesValue);
  }

  public final synchronized void recordDownlinkRange(Size size) {
    int i2 = size.height;
    DownlinkLatencyValue downlinkLatencyValue = new DownlinkLatencyValue(SystemClock.elapsedRealtime(), i2, i2 + size.width);
    ((TimeSeries) this.downlinkSeries).add(downlinkLatencyValue);
  }

  public final synchronized void recordSynRange(Range2 range2) {
    long j = range2.start;
    DownlinkLatencyValue downlinkLatencyValue = new DownlinkLatencyValue(SystemClock.elapsedRealtime(), j, range2.end);
    ((TimeSeries) this.synSeries).add(downlinkLatencyValue);
  }

  public final synchronized void recordSequence(int i2) {
    BandwidthValue bandwidthValue = new BandwidthValue(SystemClock.elapsedRealtime(), i2);
    ((TimeSeries) this.sequenceSeries).add(bandwidthValue);
  }

  /**
   * Collects one record per enabled series with new entries into an AppState and logs it through
   * BridgeSetupTask. appendSeriesEntries marks the included entries dirty, so a later publish
   * sends only entries added since; nothing is logged when no flag is on or no series has new
   * entries.
   */
  public final synchronized void publish(Context context) {
    ArrayList arrayList = new ArrayList();
    if (((Boolean) FeatureFlags.tsldsEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.uplinkSeries);
    }
    if (((Boolean) FeatureFlags.tsltsEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.downlinkSeries);
    }
    // A single flag covers both the SYN and DNS series.
    if (((Boolean) FeatureFlags.tsltnsEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.synSeries);
      appendSeriesEntries(arrayList, (TimeSeries) this.dnsSeries);
    }
    if (((Boolean) FeatureFlags.tslwrEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.sequenceSeries);
    }
    if (((Boolean) FeatureFlags.tslssEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.packetLossSeries);
    }
    if (((Boolean) FeatureFlags.tsldpltsEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.asymmetricSeries);
    }
    if (((Boolean) FeatureFlags.tslatsEnabled.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.packetSeries);
    }
    if (((Boolean) ConnectivityFlags.logNetworkQualityTestResultSignal.get()).booleanValue()) {
      appendSeriesEntries(arrayList, (TimeSeries) this.uplinkPacketSeries);
    }
    if (arrayList.isEmpty()) {
      return;
    }
    MessageBuilder builder = AppState.DEFAULT_INSTANCE.newBuilder();
    if (!builder.instance.isMutable()) {
      builder.makeMutable();
    }
    AppState appState = (AppState) builder.instance;
    ProtoList protoList2 = appState.sessions;
    if (!protoList2.isMutable()) {
      appState.sessions = ProtoMessage.mutableCopy(protoList2);
    }
    ProtoLists.addAll(arrayList, appState.sessions);
    BridgeSetupTask.logExtension(context, builder);
  }

  /**
   * Runs the rate limiter lookup for key and returns -1 when the factory is disabled, the limit is
   * 0, the loader is disabled, or the count has reached the limit and the last recorded time is
   * within 1000 ms. Integer.MAX_VALUE skips the limit check. With limit 5 and count 5, a last time
   * 800 ms ago gives -1, while 1500 ms ago proceeds to the lookup.
   */
  public final long lookupValue(String key) {
    boolean disabled = ((ObjectFactory) this.packetSeries).disabled;
    long j = -1L;
    if (!disabled) {
      ConfigurationLoader loader = (ConfigurationLoader) this.asymmetricSeries;
      LazyValue lazyValue = loader.lazyValue;
      int intValue = ((Integer) lazyValue.provider.get()).intValue();
      if (intValue != 0) {
        limitCheck: {
          if (intValue != Integer.MAX_VALUE) {
            long j2;
            // count and timestamp are read under lazyValue.lock, so both come from the same state.
            synchronized (lazyValue.lock) {
              if (lazyValue.count < intValue) {
                // Below the limit, the one-second check is skipped and the lookup runs.
                break limitCheck;
              }
              j2 = lazyValue.timestamp;
            }
            Object cache = lazyValue.cache;
            // Limit reached: skip lookups within a second of the last recorded one
            if (SystemClock.elapsedRealtime() - j2 <= 1000L) {
              return j;
            }
          }
        }
        if (loader.enabled) {
          j = loader.rateLimiter.lookup(key);
        }
      }
      return j;
    }
    return -1L;
  }

  /**
   * Completes immediately when the factory is disabled and otherwise returns an already-failed
   * future; nothing is measured in either case.
   */
  public final ListenableFuture measureAsync(Metric metric) {
    if (((ObjectFactory) this.packetSeries).disabled) {
      return FlashTransitions.immediateVoidFuture();
    }
    return FlashTransitions.immediateFailedFuture(new IllegalStateException("Metrics are sent through DataPlaneSignals"));
  }

  /**
   * Treats -1 as absent, so a lookup that returns -1 as its value also reads as missing.
   */
  public final boolean hasValue(String str) {
    return lookupValue(str) != -1;
  }

  /**
   * Builds all nine series with the capacity from tsbcCount, after syncClock has run.
   */
  public SignalListener() {
    ExpirationAlarm.syncClock();
    int intValue = ((Integer) FeatureFlags.tsbcCount.get()).intValue();
    // Type codes select the encoding in appendSeriesEntries: 3–6 take the pair branch, 7 and 10
    // the single-long branch, 8 the boolean branch, and 11 and 12, the two built with a third
    // argument, reach the isTupleType check.
    this.uplinkSeries = new TimeSeries(3, intValue);
    this.downlinkSeries = new TimeSeries(4, intValue);
    this.synSeries = new TimeSeries(5, intValue);
    this.dnsSeries = new TimeSeries(6, intValue);
    this.sequenceSeries = new TimeSeries(7, intValue);
    this.packetLossSeries = new TimeSeries(8, intValue);
    this.asymmetricSeries = new TimeSeries(11, intValue, 3);
    this.packetSeries = new TimeSeries(10, intValue);
    this.uplinkPacketSeries = new TimeSeries(12, intValue, 2);
  }
}
