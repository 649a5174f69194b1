/*
 * Keeps named counters in a CounterRegistry and exports them as log events. incrementCounter finds
 * or creates the counter and runs a ValueChecker for it under the registry's current dimension
 * key. When that check reports true, it copies the registry and sends one EventProto per active
 * dimension key through the registry's LogSession. With the custom-dimensions flag on, the current
 * key is rebuilt from newClientEvent before each increment. incrementOnlyOnce adds per-key
 * deduplication on top, and both entry points do nothing while the enableClearcut flag is off. A
 * single instance, built on the application context, is shared through getInstance.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class ClearcutTracker {

    public final LogSession client;
    /**
     * Holds the dedupe keys already used by incrementOnlyOnce; a key counts only the first time
     * add accepts it.
     */
    private final Set seenKeys;
    public final Context context;
    /**
     * This registry's session carries the account source id, which client does not.
     */
    private final CounterRegistry store;

    private static volatile ClearcutTracker cachedInstance;
    private static volatile ClearcutTracker spareInstance;
    public static final FluentLogger logger =
            FluentLogger.forName(
                    "com/google/android/libraries/vpn/gcs/core/common/logging/clearcut/ClearcutTracker");

    public static ClearcutTracker getInstance(Context context) {
        // Double-checked creation: the volatile read skips locking once the instance exists, and
        // the second null check inside the lock stops two threads from creating two trackers.
        ClearcutTracker localRef = cachedInstance;
        if (localRef == null) {
            synchronized (ClearcutTracker.class) {
                if (cachedInstance == null) {
                    // The application context is kept, so the singleton does not hold on to
                    // whichever Activity or Service called first.
                    cachedInstance = new ClearcutTracker(context.getApplicationContext());
                }
            }
            localRef = cachedInstance;
        }
        return localRef;
    }

    private ClearcutTracker(Context context) {
        client = LogSession.builder(context, "WIFI_ASSISTANT").build();
        this.context = context;
        LogSessionBuilder clientBuilder = LogSession.builder(context, "WIFI_ASSISTANT");
        // A non-empty account preference becomes the store session's source id; client above is
        // built without it.
        if (!TextUtils.isEmpty((CharSequence) GcsPrefs.gcsAccount.get())) {
            clientBuilder.sourceId = (String) GcsPrefs.gcsAccount.get();
        }
        store =
                new CounterRegistry(
                        clientBuilder.build(),
                        (int) ConnectivityFlags.maxSamplesPerCounter.getValue(),
                        ClockHolder.clock);
        CounterRegistry counterRegistry = store;
        // initialized is set under the write lock, so threads that take the lock later see it.
        counterRegistry.lock.writeLock().lock();
        try {
            counterRegistry.initialized = true;
        } finally {
            counterRegistry.lock.writeLock().unlock();
        }
        seenKeys = new KeyCache();
    }

    public void incrementCounter(String key) {
        if (!(boolean) ConnectivityFlags.enableClearcut.getValue()) {
            logger
                            .atInfo()
                            .withInjectedLogSite(
                                    "com/google/android/libraries/vpn/gcs/core/common/logging/clearcut/ClearcutTracker",
                                    "incrementCounter",
                                    71,
                                    "ClearcutTracker.java")
                    .log("Clearcut logging is disabled.");
            return;
        }
        // With custom dimensions on, the registry's current dimensions are rebuilt from
        // newClientEvent on every call; a null or default event means NO_DIMS.
        if ((boolean) ConnectivityFlags.enableCustomCountersDimensions.getValue()) {
            CounterRegistry counterRegistry = store;
            BufferSettings clientEvent = newClientEvent();
            counterRegistry.lock.writeLock().lock();
            try {
                counterRegistry.currentDimensions =
                        clientEvent != null && clientEvent != BufferSettings.DEFAULT_INSTANCE
                                ? new DimensionsKey(clientEvent)
                                : CounterRegistry.NO_DIMS;
            } finally {
                counterRegistry.lock.writeLock().unlock();
            }
        }
        CounterRegistry registry = store;
        registry.lock.writeLock().lock();
        AbstractCounter counter;
        try {
            // Lookup and creation happen under one write lock, so concurrent first increments of a
            // key create and store a single counter.
            AbstractCounter existingCounter = (AbstractCounter) registry.counters.get(key);
            if (existingCounter == null) {
                // TimerInitializer builds the new counter for this registry and key.
                ValueFactory supplier = new TimerInitializer(registry, key, 1);
                registry.lock.writeLock().lock();
                try {
                    existingCounter = (AbstractCounter) supplier.get();
                    registry.counters.put(key, existingCounter);
                } finally {
                    registry.lock.writeLock().unlock();
                }
            }
            counter = existingCounter;
        } finally {
            registry.lock.writeLock().unlock();
        }
        counter = (IntCounter) counter;
        // USE_STICKY_DIMS is a placeholder that is swapped below for the registry's current
        // dimensions, so the increment lands under whatever key the custom-dimensions step last
        // set.
        DimensionsKey targetDims = CounterRegistry.USE_STICKY_DIMS;
        if (targetDims == null) {
            targetDims = CounterRegistry.NO_DIMS;
        }
        ValueChecker supplier = new ValueChecker(counter, 1);
        Checks.checkNotNull(targetDims);
        // The default key stands for the registry's current dimensions
        if (CounterRegistry.USE_STICKY_DIMS.equals(targetDims)) {
            targetDims = counter.registry.currentDimensions;
        }

        // Acquire read lock
        Lock readLock = counter.registry.lock.readLock();
        readLock.lock();
        boolean result = false;
        // Only the first use of a dimension key adds it to activeKeys; later calls for that key
        // skip the write lock entirely.
        try {
            // Check if targetDims is already registered
            if (!counter.registry.activeKeys.contains(targetDims)) {
                // Release read lock and acquire write lock
                readLock.unlock();
                Lock writeLock = counter.registry.lock.writeLock();
                writeLock.lock();
                // The read lock is taken again while the write lock is still held, so the single
                // read unlock in finally stays balanced after the write lock is released.
                readLock.lock();
                try {
                    // activeKeys is a set, so two threads adding the same key between the check
                    // and the add leave one entry; its insertion order fixes the order in which
                    // events are built.
                    counter.registry.activeKeys.add(targetDims);
                } finally {
                    writeLock.unlock();
                }
            }

            // Apply the supplier to the dimensions
            result = (Boolean) supplier.check(targetDims);
        } finally {
            readLock.unlock();
        }

        // A true check triggers an export of every active dimension key, not only the one just
        // used.
        if (result) {
            CounterRegistry registry1 = counter.registry;
            MetricsSource source = registry1.metrics;
            registry1.lock.writeLock().lock();
            try {
                // The export works on a new registry built from the live one while the live one's
                // write lock is held, so the loop below reads that copy rather than the shared
                // registry.
                registry = new CounterRegistry(registry1);
            } finally {
                registry1.lock.writeLock().unlock();
            }

            // Process the dimensions
            int size = registry.activeKeys.size();
            LogEventBuilder[] eventBuilders = new LogEventBuilder[size];
            int idx = 0;

            // Builds one LogEventBuilder per active key, in the set's insertion order; for keys A
            // then B, eventBuilders holds A's event at index 0 and B's at index 1.
            for (DimensionsKey dimensionKey : (LinkedHashSet<DimensionsKey>) registry.activeKeys) {
                LogSession targetSession = registry.session;
                Checks.checkNotNull(dimensionKey);

                // Create a collection for entries
                Collection entries = registry.counters.values();
                List filtered = new ArrayList<>(entries.size());

                // Filter the entries
                for (Object obj : entries) {
                    AbstractCounter counter1 = (AbstractCounter) obj;
                    // A counter appears in a key's event only if it has values under that key.
                    if (counter1.values.containsKey(dimensionKey)) {
                        filtered.add(counter1);
                    }
                }

                // Build the event
                MessageBuilder eventBuilder = EventProto.DEFAULT_INSTANCE.newBuilder();
                long startTimeMillis = registry.lastResetMillis;
                if (!eventBuilder.message.isMutable()) {
                    eventBuilder.ensureMutable();
                }

                ProtoMessage baseMessage = eventBuilder.message;
                EventProto event = (EventProto) baseMessage;
                event.bitField0 |= 1;
                // Each event is stamped with the registry's lastResetMillis, and bit 1 of
                // bitField0 marks the timestamp as set.
                event.timestamp = startTimeMillis;

                // The sticky placeholder must already have been resolved to a real key before it
                // reaches activeKeys.
                Checks.checkState(!CounterRegistry.USE_STICKY_DIMS.equals(dimensionKey));
                // NO_DIMS events carry no extras; any other key's serialized bytes go into extras,
                // marked with bit 4.
                if (!CounterRegistry.NO_DIMS.equals(dimensionKey)) {
                    ByteStringSource byteSource = dimensionKey.bytes;
                    Checks.checkNotNull(byteSource);
                    ByteString byteStr = byteSource.toByteString();
                    if (!eventBuilder.message.isMutable()) {
                        eventBuilder.ensureMutable();
                    }
                    EventProto eventProto = (EventProto) eventBuilder.message;
                    eventProto.bitField0 |= 4;
                    eventProto.extras = byteStr;
                }

                // Process filtered entries
                int count = filtered.size();
                for (int i = 0; i < count; i++) {
                    AbstractCounter currentCounter = (AbstractCounter) filtered.get(i);
                    Buckets timeSeries =
                            (Buckets) currentCounter.values.get(dimensionKey);
                    Checks.checkNotNull(timeSeries);

                    // Build state proto
                    MessageBuilder timingBuilder = StateProto.DEFAULT_INSTANCE.newBuilder();
                    // In the export, counters are identified by CounterRegistry.md5Hash of their
                    // name, not by the name itself.
                    long typeId = CounterRegistry.md5Hash(currentCounter.name);
                    if (!timingBuilder.message.isMutable()) {
                        timingBuilder.ensureMutable();
                    }

                    StateProto timingProto = (StateProto) timingBuilder.message;
                    timingProto.bitField0 = 1;
                    timingProto.typeId = typeId;

                    List protos = new ArrayList<>(timeSeries.size());
                    for (int i2 = 0; i2 < timeSeries.size(); i2++) {
                        MessageBuilder innerTimingBuilder = TimingProto.DEFAULT_INSTANCE.newBuilder();
                        long[] tuple = timeSeries.getTuple(i2);
                        // Each bucket becomes one TimingProto whose endTime is the bucket tuple's
                        // first element, flagged with bit 2.
                        long endTime = tuple[0];
                        if (!innerTimingBuilder.message.isMutable()) {
                            innerTimingBuilder.ensureMutable();
                        }
                        ProtoMessage innerTimingMessage = innerTimingBuilder.message;
                        TimingProto timingProto1 = (TimingProto) innerTimingMessage;
                        timingProto1.flags |= 2;
                        timingProto1.endTime = endTime;

                        long singleValue = timeSeries.getSingleValue(i2);
                        // IntCounter buckets must have a single value of 0 and leave startTime
                        // unset; other counters store that value as startTime with bit 1.
                        if (currentCounter instanceof IntCounter) {
                            Checks.checkState(singleValue == 0L);
                        } else {
                            if (!innerTimingBuilder.message.isMutable()) {
                                innerTimingBuilder.ensureMutable();
                            }
                            TimingProto timingProto2 = (TimingProto) innerTimingBuilder.message;
                            timingProto2.flags |= 1;
                            timingProto2.startTime = singleValue;
                        }

                        TimingProto timingProto3 = (TimingProto) innerTimingBuilder.build();
                        protos.add(timingProto3);
                    }

                    // Sort the timing protos
                    Collections.sort(protos, KeyComparator.INSTANCE);

                    // Add entries to the proto
                    if (!timingBuilder.message.isMutable()) {
                        timingBuilder.ensureMutable();
                    }

                    StateProto stateProto = (StateProto) timingBuilder.message;
                    ProtoList protoList = stateProto.events;

                    // Repeated fields may be shared and read-only, so the list is copied to a
                    // modifiable one before adding; the same pattern repeats below for the event's
                    // list.
                    if (!protoList.isModifiable()) {
                        stateProto.events = ProtoMessage.mutableCopy(protoList);
                    }

                    ProtoLists.addAll(protos, stateProto.events);

                    // Build the final entry proto
                    StateProto finalStateProto = (StateProto) timingBuilder.build();
                    if (!eventBuilder.message.isMutable()) {
                        eventBuilder.ensureMutable();
                    }

                    EventProto eventProto = (EventProto) eventBuilder.message;
                    finalStateProto.getClass();
                    protoList = eventProto.events;

                    if (!protoList.isModifiable()) {
                        eventProto.events = ProtoMessage.mutableCopy(protoList);
                    }

                    eventProto.events.add(finalStateProto);
                }

                // Build the event builder
                EventProto eventProto = (EventProto) eventBuilder.build();
                // Each built event is wrapped by the copy's session, so all events in one export
                // go to the same session.
                LogEventBuilder logEventBuilder = targetSession.newEvent(eventProto);
                eventBuilders[idx] = logEventBuilder;
                idx++;
            }

            // Process the event builders
            LogResult future = null;

            for (int i = 0; i < size; i++) {
                LogEventBuilder eventBuilder = eventBuilders[i];
                // Every event in the export carries the copy's reportId.
                eventBuilder.reportId = registry.reportId;
                // Only the last send's result is kept; it serves only to tell whether anything was
                // sent.
                future = eventBuilder.send();
            }

            // With no active keys nothing is sent, so a success status is delivered on the main
            // looper instead.
            if (future == null) {
                Status status = Status.RESULT_SUCCESS;
                new LooperStatusResult(Looper.getMainLooper()).deliver(status);
            }
        }

        int version = counter.registry.version;
    }

    /**
     * Counts counterName at most once per dedupeKey while seenKeys holds that key. With the flag
     * off the key is not recorded, so a call made after the flag is enabled can still count it.
     */
    public void incrementOnlyOnce(String counterName, String dedupeKey) {
        if (!(boolean) ConnectivityFlags.enableClearcut.getValue()) {
            logger
                            .atInfo()
                            .withInjectedLogSite(
                                    "com/google/android/libraries/vpn/gcs/core/common/logging/clearcut/ClearcutTracker",
                                    "incrementOnlyOnce",
                                    88,
                                    "ClearcutTracker.java")
                    .log("Clearcut logging is disabled.");
            return;
        }
        if (seenKeys.add(dedupeKey)) {
            incrementCounter(counterName);
        }
    }

    /**
     * Builds the client settings used as the dimension key: mode from the clientGroup flag, appId
     * from sourceApplicationId, schemaVersion 375 and compressed true, each marked by its own
     * bitField0 bit.
     */
    public static BufferSettings newClientEvent() {
        MessageBuilder messageBuilder = BufferSettings.DEFAULT_INSTANCE.newBuilder();
        int clientGroup = (int) ConnectivityFlags.clientGroup.getValue();
        int number = StringUtils.toEnumValue(clientGroup);
        // toEnumValue's result is stored one lower as mode. For a result of 3, mode becomes 2 and
        // bit 2 is set; a result of 0 leaves both mode and its bit unset.
        if (number != 0) {
            if (!messageBuilder.message.isMutable()) {
                messageBuilder.ensureMutable();
            }

            BufferSettings modeSettings = (BufferSettings) messageBuilder.message;
            number--;
            modeSettings.mode = number;
            modeSettings.bitField0 |= 2;
        }

        int appId = (int) ConnectivityFlags.sourceApplicationId.getValue();
        if (!messageBuilder.message.isMutable()) {
            messageBuilder.ensureMutable();
        }

        ProtoMessage protoMessage = messageBuilder.message;
        BufferSettings bufferSettings = (BufferSettings) protoMessage;
        bufferSettings.bitField0 |= 4;
        bufferSettings.appId = appId;

        if (!protoMessage.isMutable()) {
            messageBuilder.ensureMutable();
        }

        protoMessage = messageBuilder.message;
        bufferSettings = (BufferSettings) protoMessage;
        bufferSettings.bitField0 |= 8;
        bufferSettings.schemaVersion = 375;

        if (!protoMessage.isMutable()) {
            messageBuilder.ensureMutable();
        }

        bufferSettings = (BufferSettings) messageBuilder.message;
        bufferSettings.bitField0 |= 1;
        bufferSettings.compressed = true;

        return (BufferSettings) messageBuilder.build();
    }
}
