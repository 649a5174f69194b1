/*
 * A static factory that hands its three arguments straight to the Constraints constructor.
 */
package unnamed;

import java.util.LinkedHashSet;

/** Creates the {@link Constraints} of a work request. */
public final class ConstraintsFactory {
  private ConstraintsFactory() {}

  /**
   * @param requiresCharging whether the device must be charging
   * @param contentUriTriggers content URIs whose change triggers the work
   * @param networkType one of the {@code Constraints.NETWORK_*} types
   */
  public static Constraints create(
      boolean requiresCharging, LinkedHashSet<?> contentUriTriggers, int networkType) {
    // The constructor copies the set, so the caller may change or reuse it afterwards.
    return new Constraints(requiresCharging, contentUriTriggers, networkType);
  }
}
