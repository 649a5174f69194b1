/*
 * Wraps an IdentityHashMap, so two tags that are equal but distinct are kept as separate keys.
 */
package unnamed;

import java.util.IdentityHashMap;

/** Values of a trace keyed by {@link TraceTag}, compared by identity. */
public final class TraceTagMap {
  public static final TraceTagMap EMPTY = new TraceTagMap(new IdentityHashMap());

  public final IdentityHashMap entries;

  public TraceTagMap(IdentityHashMap entries) {
    this.entries = entries;
  }
}
