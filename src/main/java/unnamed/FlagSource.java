/*
 * Looks up one flag by key, returning a value of any type.
 */
package unnamed;

interface FlagSource {
  public Object getFlag(String string);
}
