/*
 * Function that turns a message string into an ErrorReport, whose level comes from
 * GcsBridgeTroubleshooter.getLevelNumber applied to the state fixed at construction.
 */
package unnamed;

import java.util.function.Function;

public final class StateMappingFunction implements Function<String, ErrorReport> {
  public final int state;

  public StateMappingFunction(int state) {
    this.state = state;
  }

  @Override
  public ErrorReport apply(String message) {
    MessageBuilder builder = ErrorReport.DEFAULT_INSTANCE.createBuilder();
    // Each call starts from a fresh builder of the default instance, and copyOnWrite runs before a
    // field write whenever the builder's instance is not mutable.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ErrorReport report = (ErrorReport) builder.instance;
    // Rejects a null message.
    message.getClass();
    // Presence bit 1 goes with the message and bit 2 below with the level.
    report.presenceBits |= 1;
    report.message = message;

    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    ErrorReport updated = (ErrorReport) builder.instance;
    updated.level = GcsBridgeTroubleshooter.getLevelNumber(state);
    updated.presenceBits |= 2;
    return (ErrorReport) builder.build();
  }
}
