/*
 * Accumulates typed input values in an insertion-ordered map, with setters that return the builder
 * for chaining; build copies the map, so the builder can keep changing or be reused without
 * touching params already built.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the input values of a work request and builds its {@link WorkerParams}. */
public final class WorkerParamsBuilder {
  public final Map<String, Object> values = new LinkedHashMap<>();

  public WorkerParamsBuilder putString(String key, String value) {
    values.put(key, value);
    return this;
  }

  public WorkerParamsBuilder putBoolean(String key, boolean value) {
    values.put(key, value);
    return this;
  }

  public WorkerParamsBuilder putInt(String key, int value) {
    values.put(key, value);
    return this;
  }

  public WorkerParamsBuilder putLong(String key, long value) {
    values.put(key, value);
    return this;
  }

  public WorkerParamsBuilder putByteArray(String key, byte[] value) {
    values.put(key, value);
    return this;
  }

  public WorkerParamsBuilder putAll(WorkerParams params) {
    // Entries from params overwrite earlier ones with the same key; a key that is put again keeps
    // its first position in the order.
    values.putAll(params.values);
    return this;
  }

  public WorkerParams build() {
    return new WorkerParams(values);
  }
}
