/*
 * Static helpers for RPC plumbing. They provide lazily built method descriptors for the bypass
 * settings service, a future-style stub factory, and builders of the event record that describes
 * an RPC's failure or success. They also log a feature flag to app state and provide protobuf lite
 * helpers for map fields and extensions. createRpcException and createSuccessEvent fill the same
 * record fields (RPC type, result code and a request entry), and both pass the record through the
 * handler's parseResponse last. The descriptor getters share the RpcHelpers.class lock with
 * VpnBypassServiceBinding, which builds serviceDescriptor.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public final class RpcHelpers {

    /**
     * Volatile, so the unlocked first read in the getter sees a fully built descriptor or null.
     */
    private static volatile MethodDescriptor cachedSettingsMethod;
    public static volatile ServiceDescriptor serviceDescriptor;
    private static volatile MethodDescriptor modifySettingsMethod;

    /**
     * Builds the GetCurrentVpnBypassSettings descriptor once under the class lock. Later calls
     * return the cached instance without locking, and the inner null check keeps racing threads
     * from building two.
     */
    public static MethodDescriptor getCurrentSettingsDescriptor() {
        MethodDescriptor method = cachedSettingsMethod;
        if (method == null) {
            synchronized (RpcHelpers.class) {
                method = cachedSettingsMethod;
                if (method == null) {
                    MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
                    builder.type = MethodType.UNARY;
                    builder.fullMethodName = MethodDescriptor.generateFullMethodName("com.google.android.libraries.vpn.gcs.core.grpc.api.VpnBypassService", "GetCurrentVpnBypassSettings");
                    builder.enableSampling();
                    builder.requestMarshaller = ProtoLiteUtils.marshaller(GetSettingsRequest.DEFAULT_INSTANCE);
                    builder.responseMarshaller = ProtoLiteUtils.marshaller(VpnBypassSettings.DEFAULT_INSTANCE);
                    method = builder.build();
                    cachedSettingsMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * Same double-checked pattern for ModifyVpnBypassSettings, cached in its own field but guarded
     * by the same class lock.
     */
    public static MethodDescriptor getModifySettingsDescriptor() {
        MethodDescriptor method = modifySettingsMethod;
        if (method == null) {
            synchronized (RpcHelpers.class) {
                method = modifySettingsMethod;
                if (method == null) {
                    MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
                    builder.type = MethodType.UNARY;
                    builder.fullMethodName = MethodDescriptor.generateFullMethodName("com.google.android.libraries.vpn.gcs.core.grpc.api.VpnBypassService", "ModifyVpnBypassSettings");
                    builder.enableSampling();
                    builder.requestMarshaller = ProtoLiteUtils.marshaller(ModifySettingsRequest.DEFAULT_INSTANCE);
                    builder.responseMarshaller = ProtoLiteUtils.marshaller(VpnBypassResponse.DEFAULT_INSTANCE);
                    method = builder.build();
                    modifySettingsMethod = method;
                }
            }
        }
        return method;
    }

    /**
     * The stub is created with the default call options plus the stub-type option set to FUTURE,
     * which marks its calls as future-returning.
     */
    public static ServiceStub newFutureStub(Channel channel) {
        VpnBypassStubFactory factory = new VpnBypassStubFactory(1);
        return factory.newStub(channel, CallOptions.DEFAULT.withOption(ClientCalls.STUB_TYPE_OPTION, StubType.FUTURE));
    }

    /**
     * Builds the failure record and message for a throwable. It first sets the RPC type and the
     * request entry, then picks exactly one result code by checking, in order, a gRPC status, an
     * interrupt, a timeout, an ExecutionException and otherwise unknown. The handler's
     * parseResponse has the last word on the record. The message has the form "<full method name>:
     * <reason sentence>".
     */
    public static RpcException2 createRpcException(Throwable th, RequestMetadata requestMetadata,
            RpcRequestHandler handler) {
        String serviceName = requestMetadata.fullMethodName();
        MessageBuilder event = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        if (!event.instance.isMutable()) {
            event.copyOnWriteInternal();
        }
        int rpcType = requestMetadata.rpcType;
        ConfigRecord2 event2 = (ConfigRecord2) event.instance;
        // The numeric rpcType is converted to its enum value and stored, and bit 1 marks that
        // field as present.
        event2.retries = ProtoEnum.toEnumValue(rpcType);
        event2.bitField0 |= 1;
        ExtendableBuilder requestEntry = (ExtendableBuilder) NetworkRequest2.DEFAULT_INSTANCE.createBuilder();
        int serviceValue = requestMetadata.service;
        if (!requestEntry.instance.isMutable()) {
            requestEntry.copyOnWriteInternal();
        }
        NetworkRequest2 requestEntry2 = (NetworkRequest2) requestEntry.instance;
        // The service number is stored minus one. A service of 3, as Hs2ProvisionClient sets it,
        // is written as kind 2. A service of 0 skips the whole body and reaches the final throw
        // null, which raises NullPointerException.
        int i = serviceValue - 1;
        if (serviceValue != 0) {
            requestEntry2.kind = i;
            requestEntry2.bitField0 |= 1;
            if (!event.instance.isMutable()) {
                event.copyOnWriteInternal();
            }
            ConfigRecord2 event3 = (ConfigRecord2) event.instance;
            NetworkRequest2 requestEntry3 = (NetworkRequest2) requestEntry.build();
            // Calling getClass on the built entry throws NullPointerException if it is null,
            // before it is assigned.
            requestEntry3.getClass();
            event3.request = requestEntry3;
            // Bit 32 marks the request entry as present.
            event3.bitField0 |= 32;
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append(serviceName);
            msgBuilder.append(": ");
            // An Optional status is taken from the throwable. Whether it is present chooses the
            // service-specific branch over the exception-type branches below.
            Optional status = GcsHelper.extractRpcError(th);
            Optional extension = Optional.empty();
            if (status.isPresent()) {
                // A second, separate record is built here: GRPC_SERVICE_ERROR as the result code,
                // and a request entry whose payload is the status proto. This record is merged
                // into the main one further down.
                ExtendableBuilder requestEntry4 = (ExtendableBuilder) NetworkRequest2.DEFAULT_INSTANCE.createBuilder();
                SessionConfig2 runtimeError = GcsHelper.toStatusProto((Status) status.get());
                if (!requestEntry4.instance.isMutable()) {
                    requestEntry4.copyOnWriteInternal();
                }
                NetworkRequest2 requestEntry5 = (NetworkRequest2) requestEntry4.instance;
                runtimeError.getClass();
                requestEntry5.payload = runtimeError;
                requestEntry5.bitField0 |= 2;
                // The handler sees the raw status here, before parseResponse runs.
                // ProvisionErrorParser records it at this point, and any message it returns is
                // merged into the request entry.
                Optional extraInfo = handler.handleRuntimeError((Status) status.get());
                if (extraInfo.isPresent()) {
                    requestEntry4.mergeFrom((ProtoMessage) extraInfo.get());
                }
                MessageBuilder event4 = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
                ResultCode rpcResultCode = ResultCode.GRPC_SERVICE_ERROR;
                if (!event4.instance.isMutable()) {
                    event4.copyOnWriteInternal();
                }
                ConfigRecord2 event5 = (ConfigRecord2) event4.instance;
                event5.timeoutMs = rpcResultCode.getNumber();
                event5.bitField0 |= 2;
                if (!event4.instance.isMutable()) {
                    event4.copyOnWriteInternal();
                }
                ConfigRecord2 event6 = (ConfigRecord2) event4.instance;
                NetworkRequest2 requestEntry6 = (NetworkRequest2) requestEntry4.build();
                requestEntry6.getClass();
                event6.request = requestEntry6;
                event6.bitField0 |= 32;
                extension = Optional.of((ConfigRecord2) event4.build());
            }
            if (extension.isPresent()) {
                msgBuilder.append("Service specific error.");
                // Protobuf merge copies the set result code and merges the nested request entry.
                // The kind already set on the main record stays, and the status payload is added
                // to it.
                event.mergeFrom((ProtoMessage) extension.get());
            } else if (causedBy(InterruptedException.class, th)) {
                msgBuilder.append("Interrupted while trying make RPC.");
                // The interrupt becomes a returned exception rather than a rethrow, so the
                // thread's interrupt flag is set again for code that runs next on this thread.
                Thread.currentThread().interrupt();
                ResultCode rpcResultCode2 = ResultCode.INTERRUPTED_EXCEPTION;
                if (!event.instance.isMutable()) {
                    event.copyOnWriteInternal();
                }
                ConfigRecord2 event7 = (ConfigRecord2) event.instance;
                event7.timeoutMs = rpcResultCode2.getNumber();
                event7.bitField0 |= 2;
            } else if (causedBy(TimeoutException.class, th)) {
                msgBuilder.append("Timed out while making RPC.");
                ResultCode rpcResultCode3 = ResultCode.RESULT_RPC_TIMEOUT;
                if (!event.instance.isMutable()) {
                    event.copyOnWriteInternal();
                }
                ConfigRecord2 event8 = (ConfigRecord2) event.instance;
                event8.timeoutMs = rpcResultCode3.getNumber();
                event8.bitField0 |= 2;
            } else if (th instanceof ExecutionException) {
                msgBuilder.append("Execution error while making RPC.");
                ResultCode rpcResultCode4 = ResultCode.EXECUTION_EXCEPTION;
                if (!event.instance.isMutable()) {
                    event.copyOnWriteInternal();
                }
                ConfigRecord2 event9 = (ConfigRecord2) event.instance;
                event9.timeoutMs = rpcResultCode4.getNumber();
                event9.bitField0 |= 2;
            } else {
                msgBuilder.append("Uncaught RPC error.");
                ResultCode rpcResultCode5 = ResultCode.GRPC_UNKNOWN_ERROR;
                if (!event.instance.isMutable()) {
                    event.copyOnWriteInternal();
                }
                ConfigRecord2 event10 = (ConfigRecord2) event.instance;
                event10.timeoutMs = rpcResultCode5.getNumber();
                event10.bitField0 |= 2;
            }
            // parseResponse receives the builder and returns the final record. With
            // ProvisionErrorParser, this is where not-allowed codes are added.
            return new RpcException2(th, msgBuilder.toString(), handler.parseResponse(event));
        }
        throw null;
    }

    /**
     * Builds the record for a successful call: the RPC type, RESULT_RPC_SUCCESS, and a request
     * entry whose payload is the proto of Status.OK with kind set to service minus one. As in
     * createRpcException, a service of 0 reaches throw null. The response message is only logged,
     * never stored in the record.
     */
    public static ConfigRecord2 createSuccessEvent(ProtoMessage message, RequestMetadata requestMetadata,
            RpcRequestHandler handler) {
        MessageBuilder event = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        if (!event.instance.isMutable()) {
            event.copyOnWriteInternal();
        }
        int rpcType = requestMetadata.rpcType;
        ConfigRecord2 event2 = (ConfigRecord2) event.instance;
        event2.retries = ProtoEnum.toEnumValue(rpcType);
        event2.bitField0 |= 1;
        ResultCode rpcResultCode = ResultCode.RESULT_RPC_SUCCESS;
        if (!event.instance.isMutable()) {
            event.copyOnWriteInternal();
        }
        ConfigRecord2 event3 = (ConfigRecord2) event.instance;
        event3.timeoutMs = rpcResultCode.getNumber();
        event3.bitField0 |= 2;
        ExtendableBuilder requestEntry = (ExtendableBuilder) NetworkRequest2.DEFAULT_INSTANCE.createBuilder();
        SessionConfig2 runtimeError = GcsHelper.toStatusProto(Status.OK);
        if (!requestEntry.instance.isMutable()) {
            requestEntry.copyOnWriteInternal();
        }
        NetworkRequest2 requestEntry2 = (NetworkRequest2) requestEntry.instance;
        runtimeError.getClass();
        requestEntry2.payload = runtimeError;
        requestEntry2.bitField0 |= 2;
        int serviceValue = requestMetadata.service;
        if (!requestEntry.instance.isMutable()) {
            requestEntry.copyOnWriteInternal();
        }
        NetworkRequest2 requestEntry3 = (NetworkRequest2) requestEntry.instance;
        int i = serviceValue - 1;
        if (serviceValue != 0) {
            requestEntry3.kind = i;
            requestEntry3.bitField0 |= 1;
            // The log site is injected explicitly, so the log entry names that site rather than
            // this method.
            RpcExecutionCallback.LOGGER.atInfo()
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/grpc/clients/RpcExecutionCallback$RpcEventUpdater",
                    "onResponseReady", 45, "RpcExecutionCallback.java").log("No response handler: %s", message);
            Optional.empty().isPresent();
            if (!event.instance.isMutable()) {
                event.copyOnWriteInternal();
            }
            ConfigRecord2 event4 = (ConfigRecord2) event.instance;
            NetworkRequest2 requestEntry4 = (NetworkRequest2) requestEntry.build();
            requestEntry4.getClass();
            event4.request = requestEntry4;
            event4.bitField0 |= 32;
            // The handler's parseResponse builds the final record, as on the failure path.
            return handler.parseResponse(event);
        }
        throw null;
    }

    /**
     * Does nothing unless the featureLoggingEnabled flag is true. A null flag throws
     * NullPointerException at getClass. Bit 131072, which is bit 17, marks featureFlag as set, and
     * recordEvent receives the builder, not a built message.
     */
    public static void logFeatureFlag(Context context, FeatureFlag flag) {
        if ((Boolean) SunspotFlags.featureLoggingEnabled.get()) {
            MessageBuilder appState = AppState.DEFAULT_INSTANCE.createBuilder();
            if (!appState.instance.isMutable()) {
                appState.copyOnWriteInternal();
            }
            AppState appState2 = (AppState) appState.instance;
            flag.getClass();
            appState2.featureFlag = flag;
            appState2.bitField0 |= 131072;
            BridgeSetupTask.recordEvent(context, appState);
        }
    }

    /**
     * Does nothing when getInstance returns an empty Optional; otherwise SCHEDULE is applied to
     * the scheduler.
     */
    public static void reportUpdate() {
        WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.SCHEDULE);
    }

    /**
     * Expects a Map.Entry whose key is a ProtoExtension.
     */
    public static final ProtoExtension extractExtension(Object obj) {
        return (ProtoExtension) ((Map.Entry) obj).getKey();
    }

    public static final boolean isImmutable(Object obj) {
        MapFieldLite mapField = (MapFieldLite) obj;
        return !mapField.isMutable;
    }

    /**
     * When other is empty, mine is returned as is, even if immutable. Otherwise an immutable mine
     * is replaced by a mutable copy before putAll, and keys present in both take other's value.
     * The result can be a different object from obj, so callers must keep the returned value.
     */
    public static final Object mergeMapFields(Object obj, Object obj2) {
        MapFieldLite mine = (MapFieldLite) obj;
        MapFieldLite other = (MapFieldLite) obj2;
        if (!other.isEmpty()) {
            if (!mine.isMutable) {
                mine = mine.mutableCopy();
            }
            mine.ensureMutable();
            if (!other.isEmpty()) {
                mine.putAll(other);
            }
        }
        return mine;
    }

    public static final Object newMapField() {
        // Returns a mutable copy, so writes never reach the shared empty constant.
        return MapFieldLite.EMPTY_MAP_FIELD.mutableCopy();
    }

    public static FieldSet getExtensions(Object obj) {
        return ((ExtendableMessage) obj).fieldSet;
    }

    /**
     * Unlike getExtensions, returns the field set after ensureExtensionsAreMutable, for callers
     * that will write to it.
     */
    public static FieldSet getMutableExtensions(Object obj) {
        return ((ExtendableMessage) obj).ensureExtensionsAreMutable();
    }

    public static void parseMessageSetItem(Reader reader, Object obj, ProtoExtensionRegistry extensionRegistry, FieldSet extensions) throws IOException {
        ProtoExtension extension = (ProtoExtension) obj;
        // The value is parsed as the class of the extension's default message, using the given
        // registry for nested extensions.
        Object value = reader.readMessage(extension.messageDefault.getClass(), extensionRegistry);
        ExtensionDescriptor descriptor = extension.descriptor;
        // The parsed message is stored under the extension's descriptor in the given field set.
        extensions.setField(descriptor, value);
    }

    public static final void makeImmutable(Object obj) {
        // Freezes the extension field set of the given extendable message.
        getExtensions(obj).makeImmutable();
    }

    public static final ByteString wrapBytes(CodedOutputStream input, byte[] bytes) {
        // checkNoSpaceLeft verifies that the stream filled the array exactly. copyFrom then copies
        // the bytes, so later changes to the array do not reach the ByteString.
        input.checkNoSpaceLeft();
        return ByteString.copyFrom(bytes);
    }

    // Writes one extension value with the writer call that matches its field type.
    public static void serializeExtension(Writer writer, Map.Entry entry) throws IOException {
        ExtensionDescriptor key = (ExtensionDescriptor) entry.getKey();
        WireFieldType fieldType = WireFieldType.DOUBLE;
        // This depends on the declaration order of key.type's enum, so reordering that enum
        // changes which writer each ordinal reaches. Ordinals 4 and 13 both use writeInt32, and
        // any ordinal outside 0 to 17 writes nothing.
        switch (key.type.ordinal()) {
            case 0:
                writer.writeDouble(key.number, (Double) entry.getValue());
                return;
            case 1:
                writer.writeFloat(key.number, (Float) entry.getValue());
                return;
            case 2:
                writer.writeInt64(key.number, (Long) entry.getValue());
                return;
            case 3:
                writer.writeUInt64(key.number, (Long) entry.getValue());
                return;
            case 4:
                writer.writeInt32(key.number, (Integer) entry.getValue());
                return;
            case 5:
                writer.writeFixed64(key.number, (Long) entry.getValue());
                return;
            case 6:
                writer.writeFixed32(key.number, (Integer) entry.getValue());
                return;
            case 7:
                writer.writeBool(key.number, (Boolean) entry.getValue());
                return;
            case 8:
                writer.writeString(key.number, (String) entry.getValue());
                return;
            case 9:
                // Groups and messages look up their schema by the runtime class of the value, not
                // from the descriptor.
                writer.writeGroup(key.number, entry.getValue(), Protobuf.INSTANCE.schemaFor(entry.getValue().getClass()));
                return;
            case 10:
                writer.writeMessage(key.number, entry.getValue(), Protobuf.INSTANCE.schemaFor(entry.getValue().getClass()));
                return;
            case 11:
                writer.writeBytes(key.number, (ByteString) entry.getValue());
                return;
            case 12:
                writer.writeUInt32(key.number, (Integer) entry.getValue());
                return;
            case 13:
                writer.writeInt32(key.number, (Integer) entry.getValue());
                return;
            case 14:
                writer.writeSFixed32(key.number, (Integer) entry.getValue());
                return;
            case 15:
                writer.writeSFixed64(key.number, (Long) entry.getValue());
                return;
            case 16:
                writer.writeSInt32(key.number, (Integer) entry.getValue());
                return;
            case 17:
                writer.writeSInt64(key.number, (Long) entry.getValue());
                return;
            default:
                return;
        }
    }

    // True when the throwable or its direct cause is of the given type.
    private static boolean causedBy(Class exceptionType, Throwable originalThrowable) {
        if (originalThrowable == null) {
            return false;
        }
        if (exceptionType.isInstance(originalThrowable)) {
            return true;
        }
        // Only one level of cause is examined, so a TimeoutException wrapped twice is not found. A
        // null cause gives false because isInstance(null) is false.
        return exceptionType.isInstance(originalThrowable.getCause());
    }
}
