/*
 * Value object for a STUN ping request, with equals, hashCode and toString over all eight fields.
 * Optional fields stay empty unless set. The four primitive fields must be set through
 * StunPingRequestBuilder, which newBuilder seeds with zeros and false.
 */
package unnamed;

import j$.util.Optional;

/** Request to ping a STUN server. */
public final class StunPingRequest {
  public int pingTimeoutMillis;
  public int preferredIpVersion;
  public Optional batchStunPingCallback;
  public Optional network;
  public Optional pingIntervalMillis;
  public int pingCount;
  public Optional stunServerUri;
  private boolean useRfc5389Format;

  /**
   * Every required property is preset here, so build cannot fail for missing ones. An untouched
   * builder yields pingCount 0, timeout 0, IP version 0 and useRfc5389Format false.
   */
  public static StunPingRequestBuilder newBuilder() {
    // The byte[] overload starts all four Optionals as empty.
    StunPingRequestBuilder builder = new StunPingRequestBuilder(null);
    builder.setPingCount(0);
    builder.setPingTimeoutMillis(0);
    builder.setPreferredIpVersion(0);
    builder.setUseRfc5389Format(false);
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StunPingRequest) {
      StunPingRequest other = (StunPingRequest) o;
      // Expects the Optional fields to be non-null, as the builder provides them; on an instance
      // made with the no-arg constructor these calls throw NullPointerException.
      if (stunServerUri.equals(other.stunServerUri) && network.equals(other.network) &&
              pingCount == other.pingCount && pingTimeoutMillis == other.pingTimeoutMillis &&
              preferredIpVersion == other.preferredIpVersion &&
              useRfc5389Format == other.useRfc5389Format &&
              batchStunPingCallback.equals(other.batchStunPingCallback) &&
              pingIntervalMillis.equals(other.pingIntervalMillis)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field, starting from the URI hash XOR
    // 1000003. The boolean contributes 1231 for true and 1237 for false, as Boolean.hashCode does.
    int hashCodeFirst = (stunServerUri.hashCode() ^ 1000003) * 1000003 ^ network.hashCode();
    int i = 1237;
    if (useRfc5389Format) {
      i = 1231;
    }
    return ((((((hashCodeFirst * 1000003 ^ pingCount) * 1000003 ^ pingTimeoutMillis) * 1000003 ^ preferredIpVersion) * 1000003 ^ i) * 1000003 ^ batchStunPingCallback.hashCode()) * 1000003) ^ pingIntervalMillis.hashCode();
  }

  @Override
  public final String toString() {
    Optional pingIntervalMillis = this.pingIntervalMillis;
    Optional batchStunPingCallback = this.batchStunPingCallback;
    Optional network = this.network;
    // The boolean is printed as useRfc5389FormatForStunPingRequest, the same name the builder uses
    // for a missing property.
    return "StunPingRequest{stunServerUri=" + stunServerUri + ", network=" + network + ", pingCount=" + pingCount + ", pingTimeoutMillis=" + pingTimeoutMillis + ", preferredIpVersion=" + preferredIpVersion + ", useRfc5389FormatForStunPingRequest=" + useRfc5389Format + ", batchStunPingCallback=" + batchStunPingCallback + ", pingIntervalMillis=" + pingIntervalMillis + "}";
  }

  /**
   * Leaves every Optional null; the builder uses the full constructor instead.
   */
  public StunPingRequest() {
  }

  public StunPingRequest(Optional stunServerUri, Optional network, int pingCount, int pingTimeoutMillis, int preferredIpVersion, boolean useRfc5389Format, Optional batchStunPingCallback, Optional pingIntervalMillis) {
    this.stunServerUri = stunServerUri;
    this.network = network;
    this.pingCount = pingCount;
    this.pingTimeoutMillis = pingTimeoutMillis;
    this.preferredIpVersion = preferredIpVersion;
    this.useRfc5389Format = useRfc5389Format;
    this.batchStunPingCallback = batchStunPingCallback;
    this.pingIntervalMillis = pingIntervalMillis;
  }
}
