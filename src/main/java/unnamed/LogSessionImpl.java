/*
 * Session variant whose own and global copy-on-write observer lists feed the factories that
 * EventStage.notifyObservers iterates, each iteration over a snapshot.
 */
package unnamed;

import android.content.Context;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogSessionImpl extends LogSessionBase {

  public static final List GLOBAL_OBSERVERS = new CopyOnWriteArrayList();

  public LogSessionImpl(Context context, String packageName, String account, EnumSet scopes,
      ClientOptions opts) {
    super(context, packageName, account, scopes);
  }

  public final List observers = new CopyOnWriteArrayList();
}
