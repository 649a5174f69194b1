/*
 * Two abstract int accessors, upper and lower, returned by Producer.bounds.
 */
package unnamed;

public abstract class Bounds {
  public abstract int upper();

  public abstract int lower();
}
