/*
 * Builds the call descriptor, binder channel and service check that a client uses to ask a
 * separately installed service to run a synthetic connectivity test, plus helpers for the logging
 * around it. getTroubleshooterMethod lazily builds one shared unary descriptor that carries the
 * request and response messages in the two files below. createEndpointChannel opens a channel that
 * accepts only that package. The log*Event methods each fill a protobuf-lite sub-message, attach
 * it to an AppState builder and hand it to BridgeSetupTask. The remaining static helpers convert
 * between Java logging levels, Android priorities and enum values that are stored as their number
 * plus two.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.common.flogger.backend.google.GooglePlatform;

import j$.util.Optional;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.logging.Level;

import org.chromium.net.UploadDataProvider;

public class GcsBridgeTroubleshooter {
  public static volatile ServiceStub sharedStub;
  public static volatile ServiceDescriptor serviceDescriptor;
  /**
   * Written once under the class lock; volatile makes a fully built descriptor visible to threads
   * that read it without locking.
   */
  private static volatile MethodDescriptor troubleshooterMethod;
  private static volatile Channel endpointChannel;

  private static LogEntryBuilder buildRequest(LogEntryBuilder request, String typedName,
                                  String mediaName, int rawMaskValue,
                                  String baseUrl) {
    return request.withInjectedLogSite(LogSites.injectedLogSite(typedName,
            mediaName, rawMaskValue, baseUrl));
  }

  /**
   * Uses double-checked locking, so concurrent first callers build the descriptor at most once,
   * and later calls take no lock.
   */
  public static MethodDescriptor getTroubleshooterMethod() {
    MethodDescriptor troubleshooterMethod = GcsBridgeTroubleshooter.troubleshooterMethod;
    if (troubleshooterMethod == null) {
      synchronized (GcsBridgeTroubleshooter.class) {
        troubleshooterMethod = GcsBridgeTroubleshooter.troubleshooterMethod;
        if (troubleshooterMethod == null) {
          MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
          builder.type = MethodType.UNARY;
          String serviceName = "com.google.android.libraries.vpn.gcs.core.bridge.troubleshooter.ipc.api"
                  + ".BridgeTroubleshooterService";
          builder.fullMethodName = MethodDescriptor.generateFullMethodName(serviceName,
              "RunSyntheticConnectivityTest");
          // The request and response marshallers come from the messages' default instances, so the
          // descriptor depends on both classes being initialised first.
          builder.enableSampling();
          builder.requestMarshaller = ProtoLiteUtils.marshaller(
              RunSyntheticConnectivityTestRequest.defaultInstance);
          builder.responseMarshaller = ProtoLiteUtils.marshaller(
              RunSyntheticConnectivityTestResponse.defaultInstance);
          troubleshooterMethod = builder.build();
          GcsBridgeTroubleshooter.troubleshooterMethod = troubleshooterMethod;
        }
      }
    }
    return troubleshooterMethod;
  }

  /** Whether Bridge is run by this app rather than by GCS. */
  public static boolean isBridgeServicePresent(Context context) {
    // A mapped code of 0 makes the next line throw a NullPointerException, because the thrown
    // value is null.
    int mode = ProtoEnum.mapCode((Integer) GcsPrefs.vpnState.get());
    if (mode == 0) {
      throw null;
    }
    // Enum values are stored offset by two from their numbers.
    mode -= 2;
    boolean present = true;
    // It returns false only when the shifted mode is not 1, this is not the GCS package,
    // ConnectivityState is not running, and the GCS_SERVICE_V3 intent resolves to a service; every
    // other path returns true.
    switch (mode) {
      case 1: {
        break;
      }
      default: {
        if (PackageUtil.isGcsPackage(context) || ConnectivityState.isRunning()) {
          break;
        }
        final Intent setPackage = new Intent("com.google.android.apps.gcs.GCS_SERVICE_V3")
                .setPackage(PackageUtil.GCS_PACKAGE.get());
        if (context.getPackageManager().resolveService(setPackage, 0) != null) {
          present = false;
        }
        break;
      }
    }
    return present;
  }

  /**
   * The address is a fixed service component inside the package from PackageUtil.GCS_PACKAGE, and
   * the security policy allows only that same package as the peer.
   */
  public static Channel createEndpointChannel(Context context) {
    final String packageName = PackageUtil.GCS_PACKAGE.get();
    final ComponentName componentName = new ComponentName(packageName,
        "com.google.android.libraries.vpn"
            + ".gcs.core.grpc.GcsLibOnDeviceServerEndpointService");
    final BinderChannelBuilder builder = BinderChannelBuilder.forAddress(EndpointAddress.forComponent(componentName)
        , context);
    builder.securityPolicy = SecurityPolicies.allowPackages(context, ImmutableSet.of(packageName));
    builder.inboundPolicy = InboundPolicy.DEFAULT;
    return builder.build();
  }

  /**
   * Each write first checks isMutable and calls copyOnWrite when needed, because a builder's
   * instance may be shared or frozen, and setting fields on it directly would change another
   * message.
   */
  public static void logConnectivityEvent(Context context, int mode) {
    MessageBuilder dimensionsBuilder = Dimensions.DEFAULT_INSTANCE.createBuilder();
    // getModeNumber subtracts two, so mode 5 is stored as 3, and mode 1 throws
    // IllegalArgumentException before anything is built.
    int modeNumber = GcsBridgeTroubleshooter.getModeNumber(mode);
    if (!dimensionsBuilder.instance.isMutable()) {
      dimensionsBuilder.copyOnWrite();
    }
    Dimensions dimensions = (Dimensions) dimensionsBuilder.instance;
    dimensions.mode = modeNumber;
    // Setting bit 0x1 records that the mode field is present; without it the field reads as unset
    // when serialised.
    dimensions.bitField0 |= 0x1;
    final MessageBuilder eventBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
    final Dimensions dimensions2 = (Dimensions) dimensionsBuilder.build();
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    final AppState appState = (AppState) eventBuilder.instance;
    // getClass here only forces a NullPointerException if the built value is null, before it is
    // stored.
    dimensions2.getClass();
    appState.dimensions = dimensions2;
    appState.bitField0 |= 4;
    // Only modes 8 and 9 get the extra latency sub-message, taken from
    // StateSeqNums.nextSeqNumState(6) and flagged with bit 0x80000.
    if (mode == 8 || mode == 9) {
      ConfigFlag registry = GcsPrefs.gcsAccount;
      LatencyStats latencyStats = StateSeqNums.nextSeqNumState(6);
      if (!eventBuilder.instance.isMutable()) {
        eventBuilder.copyOnWrite();
      }
      final AppState appState2 = (AppState) eventBuilder.instance;
      latencyStats.getClass();
      appState2.latency = latencyStats;
      appState2.bitField0 |= 0x80000;
    }
    final AppState appState3 = (AppState) eventBuilder.build();
    // The built AppState is merged into a fresh builder obtained through dynamicMethod(5), and
    // that builder, not the frozen message, is what gets logged.
    final MessageBuilder extensionBuilder = (MessageBuilder) appState3.dynamicMethod(5);
    extensionBuilder.mergeFrom(appState3);
    BridgeSetupTask.logExtension(context, extensionBuilder);
  }

  /**
   * It does nothing unless the flash-event logging flag is on. The mode argument becomes the
   * Optional request id, and taskId is shifted down by two into the state field; for example,
   * taskId 4 is stored as 2.
   */
  public static void logSessionEvent(Context context, int mode, int taskId) {
    if (!(boolean) FeatureFlags.enableFlashEventLogging.get()) {
      return;
    }
    MessageBuilder stateBuilder = ConnectionState2.DEFAULT_INSTANCE.createBuilder();
    int modeNumber = GcsBridgeTroubleshooter.toEnumOffset(taskId);
    if (!stateBuilder.instance.isMutable()) {
      stateBuilder.copyOnWrite();
    }
    final ConnectionState2 connectionState2 = (ConnectionState2) stateBuilder.instance;
    connectionState2.state = modeNumber;
    connectionState2.bitField0 |= 0x1;
    final MessageBuilder eventBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
    final ConnectionState2 connectionState3 = (ConnectionState2) stateBuilder.build();
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    final AppState appState = (AppState) eventBuilder.instance;
    connectionState3.getClass();
    appState.connectionState = connectionState3;
    appState.bitField0 |= 0x800;
    BridgeSetupTask.logExtensionForRequest(context, Optional.of(mode)
        , eventBuilder);
  }

  /**
   * Field names do not match their sources: the trigger's number goes into weight, and weight
   * minus two goes into revision, so weight 3 gives revision 1.
   */
  public static void logServiceTestEvent(Context context, int requestId, LoopbackProbeTrigger loopbackProbeTrigger, FeatureFlags2 config, List<LoopbackProbeCause> list, int weight) {
    MessageBuilder configBuilder = FeatureConfig.DEFAULT_INSTANCE.createBuilder();
    if (!configBuilder.instance.isMutable()) {
      configBuilder.copyOnWrite();
    }
    final FeatureConfig featureConfig = (FeatureConfig) configBuilder.instance;
    featureConfig.weight = loopbackProbeTrigger.getNumber();
    featureConfig.bitField0 |= 0x4;
    if (!configBuilder.instance.isMutable()) {
      configBuilder.copyOnWrite();
    }
    final FeatureConfig featureConfig2 = (FeatureConfig) configBuilder.instance;
    featureConfig2.revision = weight - 2;
    featureConfig2.bitField0 |= 0x1;
    if (!configBuilder.instance.isMutable()) {
      configBuilder.copyOnWrite();
    }
    final FeatureConfig featureConfig3 = (FeatureConfig) configBuilder.instance;
    config.getClass();
    featureConfig3.flags = config;
    featureConfig3.bitField0 |= 0x2;
    // Each cause number is appended in list order. Duplicates are kept, and an empty list leaves
    // rules unchanged.
    for (int i = 0; i < list.size(); ++i) {
      LoopbackProbeCause loopbackProbeCause = list.get(i);
      if (!configBuilder.instance.isMutable()) {
        configBuilder.copyOnWrite();
      }
      final FeatureConfig featureConfig4 = (FeatureConfig) configBuilder.instance;
      loopbackProbeCause.getClass();
      final ProtoIntList rules = featureConfig4.rules;
      // A list that is not modifiable is replaced by a mutable copy before the first append; later
      // iterations reuse that copy.
      if (!rules.isModifiable()) {
        featureConfig4.rules = ProtoMessage.mutableCopy(rules);
      }
      featureConfig4.rules.addInt(loopbackProbeCause.getNumber());
    }
    final MessageBuilder eventBuilder = AppState.DEFAULT_INSTANCE.createBuilder();
    final FeatureConfig featureConfig5 = (FeatureConfig) configBuilder.build();
    if (!eventBuilder.instance.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    final AppState appState = (AppState) eventBuilder.instance;
    featureConfig5.getClass();
    appState.featureConfig = featureConfig5;
    appState.bitField0 |= 0x100000;
    BridgeSetupTask.logExtensionForRequest(context, Optional.of(requestId)
        , eventBuilder);
  }

  @Deprecated
  public static void logLegacyEvent(Context context, int requestId, MessageBuilder logEventExtension) {
    BridgeSetupTask.logExtensionForRequest(context, Optional.of(requestId)
        , logEventExtension);
  }

  /**
   * The thresholds map to Android priorities 6 to 2 (ERROR down to VERBOSE). For example,
   * Level.CONFIG (700) is below INFO (800) but at least FINE (500), so it gives 3.
   */
  public static int toLogPriority(Level level) {
    final int intValue = level.intValue();
    if (intValue >= Level.SEVERE.intValue()) {
      return 6;
    }
    if (intValue >= Level.WARNING.intValue()) {
      return 5;
    }
    if (intValue >= Level.INFO.intValue()) {
      return 4;
    }
    if (intValue >= Level.FINE.intValue()) {
      return 3;
    }
    return 2;
  }

  // Android log tags are limited to 23 characters.
  public static String truncateTag(String tag) {
    // A long tag keeps only what follows its last '.' or '$'. For example,
    // "com.example.very.LongClassNameForLogging" becomes "LongClassNameForLogging", which is
    // exactly 23 characters.
    if (tag.length() > 23) {
      int n = -1;
      for (int i = tag.length() - 1; i >= 0; --i) {
        final char char1 = tag.charAt(i);
        if (char1 == 46 || char1 == 36) {
          n = i;
          break;
        }
      }
      // When there is no separator, n stays -1 and the whole tag is kept; the clip below then
      // keeps its first 23 characters.
      tag = tag.substring(n + 1);
    }
    final String concat = "".concat(String.valueOf(tag));
    tag = concat.substring(0, Math.min(concat.length(), 23));
    return tag;
  }

  /**
   * The injected log site replaces the caller's location in the log record with the given class
   * name, method name, line value and file.
   */
  public static void setStringValue(LogEntryBuilder request, String strVal, String typedName, String mediaName, int valueLookupMask, String rawMask) {
    buildRequest(request, typedName,
            mediaName, valueLookupMask, rawMask)
        .log(strVal);
  }

  public static void setObjectValue(LogEntryBuilder request, String key, Object objVal, String typedName, String mediaName, int valueLookupMask, String rawMask) {
    buildRequest(request, typedName,
            mediaName, valueLookupMask, rawMask)
        .log(key, objVal);
  }

  /**
   * A null comparator or iterable throws NullPointerException. A SortedSet with a null comparator
   * is compared against natural order, and any iterable that is neither a SortedSet nor a
   * SortedIterable gives false.
   */
  public static boolean isSameOrdering(Comparator<?> comparator, Iterable<?> iterable) {
    comparator.getClass();
    iterable.getClass();
    if (iterable instanceof SortedSet) {
      Comparator<?> comparator2 = ((SortedSet) iterable).comparator();
      if (comparator2 == null) {
        comparator2 = Comparator.naturalOrder();
      }
      return comparator.equals(comparator2);
    }
    if (!(iterable instanceof SortedIterable)) {
      return false;
    }
    final SortedIterable sortedIterable = (SortedIterable) iterable;
    return comparator.equals(sortedIterable.comparator());
  }

  public static UploadDataProvider wrapUploadData(byte[] byteArray, int offset, int length) {
    // slice makes the window start at position 0 with capacity equal to length, so offset 4 and
    // length 10 give the provider a 10-byte buffer. That buffer still shares the caller's array.
    return new ByteBufferUploadProvider(ByteBuffer.wrap(byteArray, offset, length).slice());
  }

  public static void postErrorCallback(Object vnmManagerHolder) {
    ((VnmManagerHolder) vnmManagerHolder)
        .vnmClient.register(new BridgeStateListener2(3));
  }

  /**
   * Value 1 is the unknown sentinel and throws; every other value is shifted down by two, so 5
   * gives 3. The next three methods apply the same rule.
   */
  public static int getTypeNumber(int type) {
    if (type != 1) {
      return type - 2;
    }
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  public static int getLevelNumber(int mode) {
    if (mode != 1) {
      return mode - 2;
    }
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  public static int getStatusNumber(int status) {
    if (status != 1) {
      return status - 2;
    }
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  public static int getModeNumber(int mode) {
    if (mode != 1) {
      return mode - 2;
    }
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  /** The mode enum's value for a stored mode number: the inverse of {@link #getModeNumber}. */
  public static int getTroubleshooterMethod(int modeNumber) {
    return modeNumber + 2;
  }

  public GcsBridgeTroubleshooter() {
  }

  public GcsBridgeTroubleshooter(byte[] bytes) {
  }

  // Tries each logging platform implementation in turn.
  public static LoggingPlatform newLoggingPlatform() {
    try {
      return (LoggingPlatform) AndroidLoggingPlatform.class.getDeclaredConstructor().newInstance();
    } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException noClassDefFoundError) {
      try {
        return (LoggingPlatform) GooglePlatform.class.getDeclaredConstructor().newInstance();
      } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException |
               InvocationTargetException | NoSuchMethodException noClassDefFoundError2) {
        try {
          return (LoggingPlatform) DefaultLoggingPlatform.class.getDeclaredConstructor().newInstance();
        } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ex) {
          return null;
        }
      }
    }
  }

  /**
   * Inputs 0 to 4 map to one more than themselves; any other input, negatives included, maps to 0.
   */
  public static int mapToSeverity(int severity) {
    switch (severity) {
      default: {
        return 0;
      }
      case 4: {
        return 5;
      }
      case 3: {
        return 4;
      }
      case 2: {
        return 3;
      }
      case 1: {
        return 2;
      }
      case 0: {
        return 1;
      }
    }
  }

  /**
   * Inputs 0 to 5 map to 1 to 6, and anything else maps to 0.
   */
  public static int mapToPriority(int priority) {
    switch (priority) {
      default: {
        return 0;
      }
      case 5: {
        return 6;
      }
      case 4: {
        return 5;
      }
      case 3: {
        return 4;
      }
      case 2: {
        return 3;
      }
      case 1: {
        return 2;
      }
      case 0: {
        return 1;
      }
    }
  }

  /**
   * Inputs 0 to 3 map to 1 to 4; any other value maps to 0.
   */
  public static int mapToCategory(int category) {
    switch (category) {
      default: {
        return 0;
      }
      case 3: {
        return 4;
      }
      case 2: {
        return 3;
      }
      case 1: {
        return 2;
      }
      case 0: {
        return 1;
      }
    }
  }

  /**
   * Unlike the maps above, inputs 0 to 3 are shifted up by two, to 2 to 5, so 1 is never produced;
   * anything else maps to 0.
   */
  public static int mapToStatus(int status) {
    switch (status) {
      default: {
        return 0;
      }
      case 3: {
        return 5;
      }
      case 2: {
        return 4;
      }
      case 1: {
        return 3;
      }
      case 0: {
        return 2;
      }
    }
  }

  /**
   * Inputs 0 to 2 map to 1 to 3; any other value maps to 0.
   */
  public static int mapToOrigin(int origin) {
    switch (origin) {
      default: {
        return 0;
      }
      case 2: {
        return 3;
      }
      case 1: {
        return 2;
      }
      case 0: {
        return 1;
      }
    }
  }

  /**
   * Inputs 0 to 2 are shifted up by two, to 2 to 4; any other value maps to 0.
   */
  public static int mapToSource(int source) {
    switch (source) {
      default: {
        return 0;
      }
      case 2: {
        return 4;
      }
      case 1: {
        return 3;
      }
      case 0: {
        return 2;
      }
    }
  }

  /**
   * Unlike the get*Number methods, this does not reject the sentinel 1, so an input of 1 returns
   * -1.
   */
  public static int toEnumOffset(int typeNumber) {
    return typeNumber - 2;
  }
}
