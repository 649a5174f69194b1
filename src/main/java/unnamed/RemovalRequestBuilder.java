package unnamed;

import java.util.List;

/** Builds a {@link RemovalRequest}. */
public final class RemovalRequestBuilder {
  public boolean removeAll;
  public List<?> suggestions;

  public RemovalRequest build() {
    return new RemovalRequest(this);
  }
}
