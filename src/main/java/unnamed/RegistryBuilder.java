/*
 * Collects key/value entries into a HashMap the caller owns through putInto, then build freezes a
 * copy of it. The frozen copy is bundled with the executor, signatures, table config and options.
 * Every entry must be added before build, because later changes to the HashMap never reach the
 * built registry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Gathers registry entries by key and builds the registry that serves them on an executor. */
public final class RegistryBuilder {
  public final Executor executor;
  public final AppSignatures signatures;
  public final TableConfig tableConfig;
  public final Map<String, Object> entries;
  public final TableOptions options;

  private RegistryBuilder(Executor executor, AppSignatures signatures, TableConfig tableConfig,
      Map<String, Object> entries, TableOptions options) {
    this.executor = executor;
    this.signatures = signatures;
    this.tableConfig = tableConfig;
    this.entries = entries;
    this.options = options;
  }

  /** Adds the entry; two entries under one key are a wiring error. */
  public static void putInto(RegistryEntry entry, HashMap registry) {
    // The key is checked before put, so the first value under a key stands and a second one
    // throws. For example, adding key "a" twice fails on the second call.
    if (registry.containsKey(entry.key)) {
      throw new IllegalArgumentException("Duplicate registry entry: " + entry.key);
    }
    registry.put(entry.key, entry.value);
  }

  public static RegistryBuilder build(Executor executor, AppSignatures signatures, TableConfig tableConfig,
      HashMap registry, TableOptions options) {
    // The map is copied and then wrapped as unmodifiable, so neither the caller's map nor readers
    // of entries can change the registry afterwards.
    return new RegistryBuilder(executor, signatures, tableConfig,
        Collections.unmodifiableMap(new HashMap<String, Object>(registry)), options);
  }
}
