/*
 * Key held by histogram counters; it overrides only equals.
 */
package unnamed;

public final class CounterKey {

  @Override
  public final boolean equals(Object object) {
    throw null;
  }
}
