/*
 * Immutable key/value pair handed to RegistryBuilder.putInto, which rejects a repeated key.
 */
package unnamed;

/** One named entry contributed to the registry set. */
public final class RegistryEntry {
  public final String key;
  public final Object value;

  public RegistryEntry(String key, Object value) {
    this.key = key;
    this.value = value;
  }
}
