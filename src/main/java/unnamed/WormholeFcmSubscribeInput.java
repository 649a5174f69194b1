/*
 * Builds the unique one-time work request for the Wormhole FCM subscribe item from a ParamBundle
 * made of null arrays; neither constructor reads its arguments.
 */
package unnamed;

/**
 * The input of a Wormhole FCM topic work request: {@code value} is the {@link ParamBundle} of
 * its work input values.
 */
public final class WormholeFcmSubscribeInput {
  public final Object value;

  public WormholeFcmSubscribeInput(Object unusedA, Object unusedB) {
    this.value = new ParamBundle((byte[]) null, (byte[]) null, (byte[]) null, (byte[]) null);
  }

  /** An empty input, as {@link #WormholeFcmSubscribeInput(Object, Object)} makes. */
  public WormholeFcmSubscribeInput(char[] unused) {
    this(null, null);
  }

  /**
   * The one-time request that runs the Wormhole FCM subscribe work item with this input, replacing
   * an unfinished one.
   */
  public WorkItemRequest getKind() {
    WorkItemRequestBuilder builder = WorkItemRequest.create(
        WorkItemUniqueName.create("cgalvgcGcsLib_WormholeFcmSubscribeWorkItem").buildWorkItem(),
        WorkItemRequest.DEFAULT_CONFIG);
    // The cast requires the ParamBundle's value to be a WorkerParamsBuilder; otherwise getKind
    // throws ClassCastException.
    builder.setInputData((WorkerParamsBuilder) ((ParamBundle) value).value);
    builder.setPolicy(ExistingWorkPolicy.REPLACE);
    return builder.build();
  }
}
