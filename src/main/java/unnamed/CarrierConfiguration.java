/*
 * Holds the active subscription ids as its only data. Sub group, country code and network country
 * are always empty, and toString prints fixed false and null values beside the ids. differsFrom
 * compares ids only.
 */
package unnamed;

import j$.util.Objects;
import j$.util.Optional;

/** Carrier configuration holding the active subscription ids. */
public final class CarrierConfiguration {
  public final ImmutableSet activeSubIds;

  /**
   * Unboxes builder.rpcEvent and builder.workItemResult, so a null or non-Boolean value throws
   * here. Neither value is kept, and the ids are always the empty set.
   */
  public CarrierConfiguration(ResultBuilder builder) {
    ((Boolean) builder.rpcEvent).booleanValue();
    ((Boolean) builder.workItemResult).booleanValue();
    activeSubIds = ImmutableSet.of();
  }

  public CarrierConfiguration(ImmutableSet activeSubIds) {
    this.activeSubIds = activeSubIds;
  }

  @Override
  public final String toString() {
    return "CarrierConfiguration{hasCarrierPrivileges=false, isWifiMerged=false, subGroup=null, activeSubIds="
        + activeSubIds
        + ", countryCode=null}";
  }

  public static final Optional getSubGroup() {
    return Optional.ofNullable(null);
  }

  public static final Optional getCountryCode() {
    return Optional.ofNullable(null);
  }

  public final boolean differsFrom(CarrierConfiguration other) {
    // A null other always counts as different.
    return other == null ? true : !activeSubIds.equals(other.activeSubIds);
  }

  public static final boolean isMergeEligible(CarrierConfiguration other) {
    if (!BuildInfo2.isSupported()) {
      return false;
    } else {
      // With support present this is true only for a null other, because Objects.equals(null,
      // null) is true and XOR with true makes it false.
      return other == null ? true : Objects.equals(null, null) ^ true;
    }
  }

  /** Whether no carrier config was read yet. */
  public static final boolean isMissing(CarrierConfiguration carrier) {
    return carrier == null;
  }

  /** The country of the carrier's network, when known; the same as {@link #getCountryCode}. */
  public static final Optional getNetworkCountryIso() {
    return getCountryCode();
  }
}
