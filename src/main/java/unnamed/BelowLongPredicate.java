/*
 * Accepts a boxed Long only when it is strictly below the fixed limit, so a value equal to the
 * limit is rejected.
 */
package unnamed;

import java.util.function.Predicate;

public final class BelowLongPredicate implements Predicate {
  public final long limit;

  public BelowLongPredicate(long limit) {
    this.limit = limit;
  }

  @Override
  public final boolean test(Object value) {
    return ((Long) value).longValue() < this.limit;
  }
}
