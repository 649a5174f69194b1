/*
 * Holds a work request's input as an ordered, read-only map with typed getters, and turns it to
 * and from Parcel bytes so the same values can be stored or passed between processes;
 * WorkerParamsBuilder is the usual way to fill one. The getters never throw on a missing key or a
 * value of the wrong type; they return a fallback instead.
 */
package unnamed;

import android.os.Parcel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The immutable key-value input of a work request, as handed to its worker and work item; it can
 * be written to bytes to be kept or sent to another process.
 */
public final class WorkerParams {
  public static final WorkerParams EMPTY = new WorkerParams(new LinkedHashMap<>());

  public final Map<String, Object> values;

  public WorkerParams(Map<String, Object> values) {
    // The map is copied before it is wrapped, so later changes to the caller's map, such as a
    // reused builder's, do not show here; insertion order is kept.
    this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
  }

  public String getString(String key) {
    Object value = values.get(key);
    return value instanceof String ? (String) value : null;
  }

  public boolean getBoolean(String key) {
    Object value = values.get(key);
    return value instanceof Boolean && (Boolean) value;
  }

  public int getInt(String key) {
    Object value = values.get(key);
    // Only an Integer counts: a Long stored under the key, say 5L, reads as 0 here, and getLong
    // likewise ignores Integer values.
    return value instanceof Integer ? (Integer) value : 0;
  }

  public long getLong(String key) {
    Object value = values.get(key);
    return value instanceof Long ? (Long) value : 0L;
  }

  /** Whether the key is set to a value of the given type. */
  public boolean hasInput(String key, Class<?> type) {
    Object value = values.get(key);
    // The check uses the boxed runtime class, so hasInput(key, Number.class) is true for an
    // Integer value, while hasInput(key, int.class) is always false.
    return value != null && type.isAssignableFrom(value.getClass());
  }

  public byte[] toByteArray() {
    Parcel parcel = Parcel.obtain();
    try {
      // Layout: the entry count, then a key and a value for each entry in map order; fromByteArray
      // reads them back in exactly this order.
      parcel.writeInt(values.size());
      for (Map.Entry<String, Object> entry : values.entrySet()) {
        parcel.writeString(entry.getKey());
        parcel.writeValue(entry.getValue());
      }
      return parcel.marshall();
    } finally {
      parcel.recycle();
    }
  }

  public static WorkerParams fromByteArray(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return EMPTY;
    }
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      int size = parcel.readInt();
      Map<String, Object> values = new LinkedHashMap<>();
      for (int i = 0; i < size; i++) {
        String key = parcel.readString();
        values.put(key, parcel.readValue(WorkerParams.class.getClassLoader()));
      }
      return new WorkerParams(values);
    } finally {
      parcel.recycle();
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WorkerParams && values.equals(((WorkerParams) o).values);
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "WorkerParams" + values;
  }
}
