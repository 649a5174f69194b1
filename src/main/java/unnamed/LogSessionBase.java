/*
 * Base of logging sessions. It holds the context, log source, optional account and scopes fixed at
 * construction, plus a DispatcherImpl created for each session. Static helpers start a builder,
 * read the app version and convert lists, and newEvent opens an event builder bound to this
 * session.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.EnumSet;
import java.util.List;

/**
 * A session of the logging-server client: events of one log source, sent for an optional account.
 * Each session hands its events to its own {@link DispatcherImpl}.
 */
public abstract class LogSessionBase {
  public static final String[] EMPTY_STRINGS = new String[0];
  /**
   * Shared empty arrays, reusable wherever an event has no strings or no experiments.
   */
  public static final Experiment[] EMPTY_EXPERIMENTS = new Experiment[0];

  public final Context context;
  /** The log source the events are sent under. */
  public final String packageName;
  public final String accountName;
  public final EnumSet scopes;
  public final DispatcherImpl dispatcher;

  protected LogSessionBase(Context context, String packageName, String accountName, EnumSet scopes) {
    this.context = context;
    this.packageName = packageName;
    this.accountName = accountName;
    this.scopes = scopes;
    this.dispatcher = new DispatcherImpl(context);
  }

  /** Starts building a session of the given log source. */
  public static LogSessionBuilder builder(Context context, String logSourceName) {
    return new LogSessionBuilder(context, logSourceName);
  }

  /** The version code of the app, or -1 when the package cannot be read. */
  public static int getVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package yields -1 instead of an exception.
      return -1;
    }
  }

  /** The values as an int array, or null for no list. */
  public static int[] toIntArray(List<Integer> values) {
    if (values == null) {
      return null;
    }
    int[] result = new int[values.size()];
    for (int i = 0; i < result.length; i++) {
      // Each element is unboxed, so every element must be non-null.
      result[i] = values.get(i);
    }
    return result;
  }

  /** Starts an event whose payload is the given message. */
  public LogEventBuilder newEvent(ProtoMessage event) {
    // The cast requires every concrete session to be a LogSession.
    return new LogEventBuilder((LogSession) this, event);
  }
}
