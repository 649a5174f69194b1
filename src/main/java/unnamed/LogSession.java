/*
 * Logging session holding copy-on-write observer lists: one per session and one static list shared
 * by all sessions. LogEventBuilder iterates both, so observers may be added while events are being
 * built.
 */
package unnamed;

import android.content.Context;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogSession extends LogSessionBase {
  public final List observers = new CopyOnWriteArrayList();
  public static final List GLOBAL_OBSERVERS = new CopyOnWriteArrayList();

  @Deprecated
  public final LogEventBuilder newEventBuilder(ByteStringSource bytes) {
    // Rejects a null source here, before a builder that would fail at build time exists.
    Checks.checkNotNull(bytes);
    return new LogEventBuilder(this, bytes);
  }

  public static void addGlobalObserver(LogObserver observer) {
    // Inserts at the front, so the most recently added global observer runs first.
    GLOBAL_OBSERVERS.add(0, observer);
  }

  public static LogSessionConfig createConfig(Context context, String packageName) {
    return new LogSessionConfig(context, packageName);
  }

  public LogSession(
      Context context,
      String packageName,
      String account,
      EnumSet scopes,
      ClientOptions options) {
    super(context, packageName, account, scopes);
  }
}
