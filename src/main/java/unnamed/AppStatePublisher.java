/*
 * Accumulates state by merging each builder's built message into one builder that starts from the
 * AppState default instance.
 */
package unnamed;

/**
 * Keeps the app state the VNM controller last published, so that a later report can read what
 * was sent. {@code holder} and {@code target} are the controller state it belongs to.
 */
public final class AppStatePublisher {
  /**
   * holder and target both refer to the same VcnContext passed to the constructor.
   */
  public final Object holder;
  public final Object target;
  /** The app state published so far, merged from every published builder. */
  public final MessageBuilder value = AppState.DEFAULT_INSTANCE.createBuilder();

  public AppStatePublisher(VcnContext state) {
    this.holder = state;
    this.target = state;
  }

  /** Merges the builder's fields into the published state. */
  public void publish(MessageBuilder state) {
    // The argument is built at the moment of the call, so fields set on it afterwards are not
    // included unless it is published again.
    value.mergeFrom(state.build());
  }
}
