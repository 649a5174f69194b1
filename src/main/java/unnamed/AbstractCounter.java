/*
 * Named counters keep their per-key bucket values in an IndexedMap that is guarded by a private
 * lock object. A counter is built in one of two ways: fresh by name, which refuses a name the
 * registry already holds, or from another counter, which takes that counter's values and
 * generation. toString reads the map under the same lock.
 */
package unnamed;

public class AbstractCounter {
  public final String name;
  public final CounterRegistry registry;
  public final Object lock;
  public int generation;
  public IndexedMap values;
  public int capacity;

  /**
   * Moves the values rather than copying them. The delegated constructor has just made an empty
   * map, and swapping under the source's lock gives this counter the filled map and the source the
   * empty one.
   */
  protected AbstractCounter(CounterRegistry registry, AbstractCounter other) {
    this(registry, other.name);
    synchronized (other.lock) {
      this.generation = other.generation;
      IndexedMap temp = this.values;
      this.values = other.values;
      other.values = temp;
      // The source restarts at generation 0 so that it matches its now-empty map.
      other.generation = 0;
    }
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("AbstractCounter(");
    builder.append(this.name);
    builder.append(")[");
    synchronized (this.lock) {
      for (int i = 0; i < this.values.size; i++) {
        Buckets buckets = (Buckets) this.values.valueAt(i);
        builder.append(this.values.keyAt(i));
        builder.append(" -> [");
        for (int d = 0; d < buckets.size(); d++) {
          builder.append(buckets.keyAt(d));
          builder.append(" = ");
          // Each bucket entry prints only the first element of its value array.
          builder.append(buckets.valueAt(d)[0]);
          builder.append(", ");
        }
        builder.append("], ");
      }
    }
    builder.append("]");
    return builder.toString();
  }

  protected AbstractCounter(CounterRegistry registry, String name) {
    this.registry = registry;
    this.lock = new Object();
    this.values = new IndexedMap();
    // Each counter takes its capacity from the registry's maxCounters, which the registry
    // constructor requires to be positive.
    this.capacity = registry.maxCounters;
    // This checks only the registry's map and does not add this counter to it, so a caller can put
    // the counter in after construction.
    if ((!registry.counters.containsKey(name) ? 1 : 0) == 0) {
      throw new IllegalStateException(String.format("counter/histogram already exists: %s", new Object[]{name}));
    }
    this.name = name;
  }
}
