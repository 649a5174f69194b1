/*
 * Turns a failed provisioning status into a GcsErrorInfo kept in lastError, then uses it to add a
 * not-allowed result code and reason to the RPC event. handleRuntimeError has to run before
 * parseResponse for the error to affect the event. It always returns empty, so the caller has no
 * extra message to merge.
 */
package unnamed;

import j$.util.Optional;

import java.util.List;

final class ProvisionErrorParser extends RpcRequestHandler {
    Optional lastError;

    public ProvisionErrorParser() {
        this.lastError = Optional.empty();
    }

    // Status descriptions are split at the first '-' into a reason and its details.
    @Override
    public final Optional handleRuntimeError(Status status) {
        Splitter divider = Splitter.on('-');
        Preconditions.checkArgument(true, "must be greater than zero: %s", 2);
        // A limit of 2 yields at most two pieces, trimmed, with empty ones dropped. "a - b-c"
        // becomes "a" and "b-c", while "a-" becomes the single piece "a".
        Splitter divider2 = new Splitter(divider.strategy, divider.omitEmptyStrings, divider.trimmer, 2).trimResults().omitEmptyStrings();
        String errorMessage = status.description;
        List list = divider2.splitToList(errorMessage);
        int errorCode = status.code.value;
        GcsErrorInfo errorInfo;
        // With no '-' or an empty side, the reason is UNKNOWN_FORMAT and the whole description is
        // kept as the details.
        if (list.size() != 2) {
            errorInfo = new GcsErrorInfo(errorCode, "UNKNOWN_FORMAT", errorMessage);
        } else {
            errorInfo = new GcsErrorInfo(errorCode, (String) list.get(0), (String) list.get(1));
        }
        this.lastError = Optional.of(errorInfo);
        return Optional.empty();
    }

    @Override
    public final ConfigRecord2 parseResponse(MessageBuilder event) {
        // When no error was recorded, the event is built unchanged.
        if (!this.lastError.isPresent()) {
            return (ConfigRecord2) event.build();
        }
        GcsErrorInfo info = (GcsErrorInfo) this.lastError.get();
        WorkItemResult result;
        // Reason strings are tested before the status code. A "not_eligible" reason therefore maps
        // to 10 even when the code is RESOURCE_EXHAUSTED, and only unmatched reasons fall through
        // to 22 or 19.
        if (ProtoEnum.matches("not_eligible", info.reason)) {
            result = WorkItemResult.notAllowed(Scheduler.failure(), 10);
        } else if (ProtoEnum.matches("exceeds_data_cap", info.reason)) {
            result = WorkItemResult.notAllowed(Scheduler.failure(), 18);
        } else if (info.code == StatusCode.RESOURCE_EXHAUSTED.value) {
            result = WorkItemResult.notAllowed(Scheduler.failure(), 22);
        } else {
            result = WorkItemResult.notAllowed(Scheduler.failure(), 19);
        }
        // The result code and reason are written only when isSuccessCode rejects the reason. Bits
        // 2 and 8 mark those two fields as set, and copyOnWriteInternal runs before each write in
        // case the builder's instance is not mutable.
        if (!Hs2Provisioner.getInstance().isSuccessCode(result.getNotAllowedReason())) {
            ResultCode rpcResultCode = ResultCode.HS2_NOT_ALLOWED;
            if (!event.instance.isMutable()) {
                event.copyOnWriteInternal();
            }
            ConfigRecord2 configRecord2Mutable = (ConfigRecord2) event.instance;
            configRecord2Mutable.timeoutMs = rpcResultCode.getNumber();
            configRecord2Mutable.bitField0 |= 2;
            int policy = result.getNotAllowedReason();
            if (!event.instance.isMutable()) {
                event.copyOnWriteInternal();
            }
            ConfigRecord2 configRecord2Mutable2 = (ConfigRecord2) event.instance;
            configRecord2Mutable2.maxSize = NetworkProbeUtil.unknownEnumToNumber(policy);
            configRecord2Mutable2.bitField0 |= 8;
        }
        return (ConfigRecord2) event.build();
    }
}
