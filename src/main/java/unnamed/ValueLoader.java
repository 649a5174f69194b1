/*
 * Produces one value on demand; callers run it through ValueLoaders.call.
 */
package unnamed;

public interface ValueLoader {
  public Object load();
}
