/*
 * Pairs a work item's Scheduler outcome with a ConfigRecord2 RPC event. The factories fill the
 * event through a protobuf-style builder and all finish in withProto. withReason sets policy 11
 * and a result code. notAllowed also fixes the code to HS2_NOT_ALLOWED and stores a not-allowed
 * reason. equals, hashCode and toString read the decoded code and reason, not the raw record. Each
 * needs a non-null rpcEvent, which the no-argument constructor leaves unset.
 */
package unnamed;

import j$.util.Objects;

public final class WorkItemResult {
  public Scheduler workItemResult;

  public ConfigRecord2 rpcEvent;

  public WorkItemResult() {
  }

  public WorkItemResult(Scheduler workItemResult, ConfigRecord2 rpcEvent) {
    this.workItemResult = workItemResult;
    this.rpcEvent = rpcEvent;
  }

  public static WorkItemResult withProto(Scheduler result, ConfigRecord2 event) {
    ResultBuilder builder = new ResultBuilder();
    builder.workItemResult = result;
    builder.setRpcEvent(event);
    return builder.buildEvent();
  }

  public static WorkItemResult withReason(Scheduler result, ResultCode reason) {
    MessageBuilder builder = ConfigRecord2.DEFAULT_INSTANCE.newBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ConfigRecord2 policyRecord = (ConfigRecord2) builder.instance;
    policyRecord.policy = ProtoEnum.forNumber(11);
    // Presence bit 1 marks policy; the result code is stored in timeoutMs under bit 2.
    policyRecord.bitField0 |= 1;
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ConfigRecord2 resultRecord = (ConfigRecord2) builder.instance;
    resultRecord.timeoutMs = reason.getNumber();
    resultRecord.bitField0 |= 2;
    return withProto(result, (ConfigRecord2) builder.build());
  }

  public static WorkItemResult notAllowed(Scheduler result, int notAllowedReason) {
    ProbeTools.check(true, "Specified reason must not allow Sunspot.");
    MessageBuilder builder = ConfigRecord2.DEFAULT_INSTANCE.newBuilder();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ConfigRecord2 policyRecord = (ConfigRecord2) builder.instance;
    policyRecord.policy = ProtoEnum.forNumber(11);
    policyRecord.bitField0 = 1 | policyRecord.bitField0;
    ResultCode resultCode = ResultCode.HS2_NOT_ALLOWED;
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ConfigRecord2 resultRecord = (ConfigRecord2) builder.instance;
    resultRecord.timeoutMs = resultCode.getNumber();
    resultRecord.bitField0 |= 2;
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ConfigRecord2 reasonRecord = (ConfigRecord2) builder.instance;
    // The reason is stored in maxSize under presence bit 8.
    reasonRecord.maxSize = NetworkProbeUtil.unknownEnumToNumber(notAllowedReason);
    reasonRecord.bitField0 |= 8;
    return withProto(result, (ConfigRecord2) builder.build());
  }

  final ResultCode getRpcEventResult() {
    // Unknown numbers map to UNKNOWN_RESULT, so events with different unknown codes compare equal.
    ResultCode resultCode = ResultCode.fromNumber(this.rpcEvent.timeoutMs);
    return resultCode == null ? ResultCode.UNKNOWN_RESULT : resultCode;
  }

  public final int getNotAllowedReason() {
    int reason = NetworkProbeUtil.enumToValue(this.rpcEvent.maxSize);
    // A stored reason of 0 reads as 2, so an unset reason and reason 2 compare equal.
    return reason == 0 ? 2 : reason;
  }

  protected final ResultBuilder toBuilder() {
    return new ResultBuilder(this);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WorkItemResult)) {
      return false;
    }
    WorkItemResult that = (WorkItemResult) o;
    // A null workItemResult throws here.
    if (!this.workItemResult.equals(that.workItemResult) || getRpcEventResult() != that.getRpcEventResult() || getNotAllowedReason() != that.getNotAllowedReason()) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.workItemResult, getRpcEventResult(), Integer.valueOf(getNotAllowedReason()));
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("WorkItemRpcResult{workItemResult=");
    sb.append(this.workItemResult);
    sb.append(", rpcEventResult=");
    sb.append(getRpcEventResult().name());
    sb.append(", notAllowedReason=");
    sb.append(NetworkProbeUtil.sunspotReasonName(getNotAllowedReason()));
    sb.append("}");
    return sb.toString();
  }

  /** The number of the result code in the RPC event. */
  public final int reasonNumber() {
    // Unlike getRpcEventResult, this returns the raw number, including codes that ResultCode does
    // not know.
    return this.rpcEvent.timeoutMs;
  }
}
