package unnamed;

/**
 * The input of a Wormhole FCM topic work request: {@code value} is the {@link ParamBundle} of
 * its work input values.
 */
public final class Collection2 {
  public final Object value;

  public Collection2(Object unusedA, Object unusedB) {
    this.value = new ParamBundle((byte[]) null, (byte[]) null, (byte[]) null, (byte[]) null);
  }

  /** An empty input, as {@link #Collection2(Object, Object)} makes. */
  public Collection2(char[] unused) {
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
    builder.setInputData((WorkerParamsBuilder) ((ParamBundle) value).value);
    builder.setPolicy(ExistingWorkPolicy.REPLACE);
    return builder.build();
  }
}
