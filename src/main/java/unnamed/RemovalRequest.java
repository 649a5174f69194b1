/*
 * Immutable snapshot of a builder's two fields. A null suggestions list becomes an empty list, so
 * readers never see null. A builder with only removeAll set yields removeAll true and no
 * suggestions.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Which Passpoint network suggestions to remove: all of them, or those listed. */
public final class RemovalRequest {
  public final boolean removeAll;
  public final List<?> suggestions;

  RemovalRequest(RemovalRequestBuilder builder) {
    this.removeAll = builder.removeAll;
    this.suggestions = builder.suggestions == null ? Collections.emptyList() : builder.suggestions;
  }

  @Override
  public String toString() {
    return "RemovalRequest{removeAll=" + removeAll + ", suggestions=" + suggestions + "}";
  }
}
