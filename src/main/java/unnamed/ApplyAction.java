/*
 * On completion, logs a retry message tagged EnableWormhole with kind as its number, then posts
 * the stored request to the VcnContext again. kind changes only the log text; every kind reposts
 * the same request.
 */
package unnamed;

/**
 * Finishes a request after another one: kind 1 posts the Wormhole enable request again once
 * Wormhole was disabled for the change of subscription group.
 */
public final class ApplyAction implements BridgeCompletion {
  private final VcnContext state;
  private final Object request;
  private final int kind;

  public ApplyAction(VcnContext state, Object request, int kind) {
    this.state = state;
    this.request = request;
    this.kind = kind;
  }

  @Override
  public void onComplete() {
    InMemoryLogs.logWithTag("EnableWormhole", "Retrying enable after disable (%d)", kind);
    state.post(request);
  }
}
