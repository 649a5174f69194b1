/*
 * Collects the settings for a LogSession and creates the session in build.
 */
package unnamed;

import android.content.Context;

/** Builder of a {@link LogSession}; {@link #sourceId} is the account the events are sent for. */
public final class LogSessionBuilder {
  private final Context context;
  private final String logSourceName;
  public String sourceId;

  LogSessionBuilder(Context context, String logSourceName) {
    this.context = context;
    this.logSourceName = logSourceName;
  }

  public LogSession build() {
    // sourceId is read at build time and may still be null; the last two arguments are always
    // null.
    return new LogSession(context, logSourceName, sourceId, null, null);
  }
}
