/*
 * Bundles an event proto with its LogEventContext and the side arrays sent with it, all fixed at
 * construction.
 */
package unnamed;

/** A finished event of the logging-server client, as it is handed over for upload. */
public final class LogEvent {
  public final LogEventContext context;
  public final LogEventProto event;
  public final byte[] bytes;
  public final int[] testCodes;
  public final String[] strings;
  public final int[] extraIds;
  public final Experiment[] experiments;
  public final String[] tags;
  /**
   * Set once at construction, so a retried send needs a new LogEvent.
   */
  public final int retryCount;

  public LogEvent(
      LogEventContext context,
      LogEventProto event,
      byte[] bytes,
      int[] testCodes,
      String[] strings,
      int[] extraIds,
      Experiment[] experiments,
      String[] tags,
      int retryCount) {
    this.context = context;
    this.event = event;
    // The arrays are stored as given, not copied, so later changes by the caller show through.
    this.bytes = bytes;
    this.testCodes = testCodes;
    this.strings = strings;
    this.extraIds = extraIds;
    this.experiments = experiments;
    this.tags = tags;
    this.retryCount = retryCount;
  }
}
