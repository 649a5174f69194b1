/*
 * An immutable value naming where logged events come from; it is attached to each LogEvent as its
 * context.
 */
package unnamed;

import java.util.EnumSet;

/** Where a logged event comes from: log source, app version, account and the scopes it may use. */
public final class LogEventContext {
  public final String packageName;
  public final int versionCode;
  public final String accountName;
  public final String logSourceName;
  public final EnumSet scopes;

  public LogEventContext(
      String packageName, int versionCode, String accountName, String logSourceName, EnumSet scopes) {
    this.packageName = packageName;
    this.versionCode = versionCode;
    this.accountName = accountName;
    this.logSourceName = logSourceName;
    // The scopes set is stored by reference, so a caller that changes it later changes this
    // context too.
    this.scopes = scopes;
  }
}
