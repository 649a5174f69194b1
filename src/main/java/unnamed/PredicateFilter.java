package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.util.Objects;

import java.util.Map;
import java.util.function.Predicate;

/** Various common Predicate objects. */
public final class PredicateFilter implements Predicate<Object> {
  /** Returns true if the string is empty. */
  public static final PredicateFilter isEmptyString = new PredicateFilter(0);

  /** Returns true if object is not null and is >0. */
  public static final PredicateFilter isPositiveLong = new PredicateFilter(1);

  /** Returns true if passpoint config is not null. */
  public static final PredicateFilter isNonNullPasspoint = new PredicateFilter(2);

  /** Returns true if map entry's value is non-zero. */
  public static final PredicateFilter hasNonZeroValue = new PredicateFilter(3);

  private final int kind;

  @Override
  public boolean test(Object object) {
    // Any kind other than 0 to 2 is treated as a map entry test.
    switch (kind) {
      case 0:
        // A null string throws instead of counting as empty.
        return ((String) object).isEmpty();
      case 1:
        Long l = (Long) object;
        // Null and zero are both rejected; only strictly positive values pass.
        return l != null && 0 < l;
      case 2:
        return Objects.nonNull((PasspointConfiguration) object);
      default:
        {
          @SuppressWarnings("unchecked")
          Map.Entry<?, Integer> entry = (Map.Entry<?, Integer>) object;
          // A null value throws when it is unboxed.
          return entry.getValue() != 0;
        }
    }
  }

  private PredicateFilter(int kind) {
    this.kind = kind;
  }
}
