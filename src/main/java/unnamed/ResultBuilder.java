/*
 * Builder with two untyped slots, rpcEvent and workItemResult, whose types depend on the
 * constructor and setters used. Each build method casts the slots to the types it needs, so a
 * caller must stay on one path. One path merges TraceTag entries into a TraceTagMap. Another pairs
 * a Scheduler with a ConfigRecord2 into a WorkItemResult, and another pairs a name with an
 * Optional into a WorkItemUniqueName. The last two handle an OutputStream chain that can be
 * flushed and synced, and a MainThreadRunner with default options and looper.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import j$.util.Optional;

import java.io.IOException;
import java.io.OutputStream;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResultBuilder {
  public Object rpcEvent;
  public Object workItemResult;

  /**
   * Merges pending putEntry values over the base map held in workItemResult; pending keys win and
   * base entries fill the rest, e.g. base {a=1,b=2} plus a pending a=9 gives {a=9,b=2}.
   */
  public final TraceTagMap buildResult() {
    if (rpcEvent != null) {
      TraceTagMap empty = TraceTagMap.EMPTY;
      for (Map.Entry entry : (Set<Map.Entry>) ((TraceTagMap)workItemResult).entries.entrySet()) {
        if (!((IdentityHashMap)rpcEvent).containsKey(entry.getKey())) {
          ((IdentityHashMap)rpcEvent).put((TraceTag)entry.getKey(), entry.getValue());
        }
      }
      // Clearing the pending map makes a repeat call return the same merged map without merging
      // again.
      workItemResult = new TraceTagMap((IdentityHashMap)rpcEvent);
      rpcEvent = null;
    }
    return (TraceTagMap)workItemResult;
  }

  public final void putEntry(TraceTag key, Object value) {
    if (rpcEvent == null) {
      // Pending entries start at capacity 1, and keys compare by identity, so two TraceTags with
      // equal names stay separate.
      rpcEvent = new IdentityHashMap(1);
    }
    ((IdentityHashMap)rpcEvent).put(key, value);
  }

  /**
   * Needs both slots; otherwise the message lists each missing one, e.g. "Missing required
   * properties: workItemResult rpcEvent" when neither is set.
   */
  public final WorkItemResult buildEvent() {
    if (workItemResult != null && rpcEvent != null) {
      return new WorkItemResult((Scheduler)workItemResult, (ConfigRecord2)rpcEvent);
    }
    StringBuilder stringbuilder = new StringBuilder();
    if (workItemResult == null) {
      stringbuilder.append(" workItemResult");
    }
    if (rpcEvent == null) {
      stringbuilder.append(" rpcEvent");
    }
    throw new IllegalStateException("Missing required properties:".concat(stringbuilder.toString()));
  }

  public final void setRpcEvent(ConfigRecord2 configrecord2) {
    if (configrecord2 == null) {
      throw new NullPointerException("Null rpcEvent");
    } else {
      rpcEvent = configrecord2;
      return;
    }
  }

  /**
   * workItemResult must hold the name string and rpcEvent the Optional; a null name throws here,
   * and an empty name fails the check after construction.
   */
  public final WorkItemUniqueName buildWorkItem() {
    if (workItemResult == null)
    {
      throw new IllegalStateException("Missing required properties: gcsLibWorkItemName");
    }
    WorkItemUniqueName workitemuniquename = new WorkItemUniqueName((String)workItemResult, (Optional)rpcEvent);
    Preconditions.checkArgument(!TextUtils.isEmpty(workitemuniquename.gcsLibWorkItemName), "GcsLibWorkItemName must be added");
    return workitemuniquename;
  }

  public final void setName(String name) {
    // Optional.of throws on a null name; this replaces the empty Optional set by the byte-array
    // constructor.
    rpcEvent = Optional.of(name);
  }

  /**
   * Slots are filled only when the element returned by CollectionUtils.getLast is a
   * SyncableOutputStream: it goes into rpcEvent and the first list element into workItemResult;
   * otherwise both slots stay as they were.
   */
  public final void setStream(List list) {
    Object obj = CollectionUtils.getLast(list);
    if (obj instanceof SyncableOutputStream) {
      rpcEvent = (SyncableOutputStream)obj;
      workItemResult = (OutputStream)list.get(0);
    }
  }

  /**
   * The outer stream is flushed first so buffered bytes reach the file before the descriptor sync;
   * with no prior matching setStream it throws StreamSyncException.
   */
  public final void syncStream() throws IOException {
    if (rpcEvent == null) {
      throw new StreamSyncException("Cannot sync underlying stream");
    } else {
      ((OutputStream)workItemResult).flush();
      ((SyncableOutputStream)rpcEvent).fileStream.getFD().sync();
      return;
    }
  }

  /**
   * A missing options slot gets a new RunnerOptions and a missing looper slot gets the main
   * looper; values already set are kept.
   */
  public final MainThreadRunner buildRunner()
  {
    if (workItemResult == null)
    {
      workItemResult = new RunnerOptions();
    }
    if (rpcEvent == null)
    {
      rpcEvent = Looper.getMainLooper();
    }
    Object defaultRunner = MainThreadRunner.DEFAULT;
    return new MainThreadRunner((RunnerOptions)workItemResult, (Looper)rpcEvent);
  }

  public ResultBuilder()
  {

  }

  public ResultBuilder(byte[] bytes1, byte[] bytes2)
  {
    // Starts the Optional slot empty for the buildWorkItem path.
    rpcEvent = Optional.empty();
  }

  public ResultBuilder(final TraceTagMap result) {
    this.workItemResult = result;
  }

  /**
   * Copies both slots from an existing WorkItemResult so a changed copy can be built.
   */
  public ResultBuilder(WorkItemResult result) {
    workItemResult = result.workItemResult;
    rpcEvent = result.rpcEvent;
  }
}
