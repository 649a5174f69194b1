/*
 * Adapts a server call handler to one of two providers. kind decides whether invoke treats the
 * request as a StateRequest for GcsLibServiceProvider.handle, or as a
 * RunSyntheticConnectivityTestRequest for TroubleshooterServiceProvider.handleRequest.
 */
package unnamed;

public final class DelegatingCallback
    implements RequestHandler, CallListener {

  private final int kind;
  private final Object target;

  public DelegatingCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void invoke(Object request, TroubleshooterResponder responder) {
    // Only kind 0 goes to the state provider. Every other kind is treated as a connectivity test,
    // so target must then be a TroubleshooterServiceProvider or the cast throws
    // ClassCastException.
    switch (kind) {
      case 0:
          StateRequest stateRequest = (StateRequest) request;

          ((GcsLibServiceProvider) target).handle(responder);
          return;
      default:
          RunSyntheticConnectivityTestRequest testRequest = (RunSyntheticConnectivityTestRequest) request;

          // Call the target.
          ((TroubleshooterServiceProvider) target).handleRequest(testRequest, responder);
          return;
    }
  }

}
