/*
 * One predicate over map entries: a value other than 0 counts as failed, and the value must be a
 * non-null Integer or the test throws.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/** Predicates over the results of suggesting Passpoint networks to the system. */
public final class SunspotPredicates {
  /** An entry (suggestion to status) whose status is not STATUS_NETWORK_SUGGESTIONS_SUCCESS. */
  public static final Predicate IS_FAILED_ENTRY =
      entry -> ((Integer) ((Map.Entry) entry).getValue()) != 0;

  private SunspotPredicates() {}
}
