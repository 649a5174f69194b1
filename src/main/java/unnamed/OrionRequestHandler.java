/*
 * Handles responses and runtime errors for OrionGrpcClient. A response is built into a
 * ConfigRecord2 and logged through BridgeSetupTask before it is returned. Runtime errors are
 * sorted by the ordinal of their status code. One case logs a failed match, another logs a
 * permission failure and returns a NetworkRequest2 carrying a DiagnosticReport with the app's
 * signature SHA-1, and the rest log a generic warning. Only the permission case returns a value.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

public final class OrionRequestHandler
        extends RpcRequestHandler {
    final OrionGrpcClient client;

    public OrionRequestHandler(OrionGrpcClient client) {
        super();
        this.client = client;
    }

    @Override
    public final ConfigRecord2 parseResponse(MessageBuilder response) {
        ConfigRecord2 message = (ConfigRecord2) response.build();
        BridgeSetupTask.logEvent(this.client.context, message);
        return message;
    }

    @Override
    public final Optional handleRuntimeError(Status event) {
        Optional optional = Optional.empty();
        // Ordinals follow the declaration order of the code enum, so reordering that enum changes
        // which case runs.
        switch (event.code.ordinal()) {
            case 5:
                InMemoryLogs.logWithTag("OrionGrpcClient", "Network matching criteria failed: %s", event.description);
                OrionGrpcClient.LOGGER.atSevere().withCause(event.cause).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/grpc/clients/OrionGrpcClient$1", "onRuntimeError", 199, "OrionGrpcClient.java").log("Failed to match measurement to connection.");
                break;
            case 7:
                InMemoryLogs.logWithTag("OrionGrpcClient", "API permission error: %s", event.description);
                OrionGrpcClient.LOGGER.atSevere().withCause(event.cause).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/grpc/clients/OrionGrpcClient$1", "onRuntimeError", 205, "OrionGrpcClient.java").log("Orion RPC permission denied.");
                Context context = this.client.context;
                // A missing signature still produces a report, with an empty detail.
                String string = PackageUtil.getSignatureSha1(context);
                if (string == null) {
                    string = "";
                }
                ExtendableBuilder builder = (ExtendableBuilder) NetworkRequest2.DEFAULT_INSTANCE.createBuilder();
                ProtoExtension fd = DiagnosticReport.extension;
                MessageBuilder msgBuilder = DiagnosticReport.DEFAULT_INSTANCE.createBuilder();
                if (!msgBuilder.message.isMutable()) {
                    msgBuilder.makeMutable();
                }
                DiagnosticReport diagnosticReport = (DiagnosticReport) msgBuilder.message;
                // ORing in bit value 1 marks detail as present while keeping any presence bits
                // already set.
                int bitField0 = 1 | diagnosticReport.bitField0;
                diagnosticReport.bitField0 = bitField0;
                diagnosticReport.detail = string;
                // The report is attached as an extension of NetworkRequest2, not as one of its
                // regular fields.
                builder.setExtension(fd, (DiagnosticReport) msgBuilder.build());
                return Optional.of((NetworkRequest2) builder.build());
            default:
                InMemoryLogs.logWithTag("OrionGrpcClient", "Orion RPC failed with a generic error: %s", event.description);
                OrionGrpcClient.LOGGER.atWarning().withCause(event.cause).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/grpc/clients/OrionGrpcClient$1", "onRuntimeError", 221, "OrionGrpcClient.java").log("Generic Orion service error.");
        }
        // Case 5 and the default case end here and return empty; case 7 has already returned.
        return optional;
    }
}
