/*
 * One handler per service method: the id fixed at construction picks the binding call each request
 * goes to, and the responder is passed on for the answer.
 */
package unnamed;

/** Passes the VPN bypass service's calls to its implementation: 0 modifies the settings, 1 reads them. */
final class VpnBypassMethodHandler implements RequestHandler {

    private final VpnBypassServiceBinding service;
    private final int methodId;

    VpnBypassMethodHandler(VpnBypassServiceBinding service, int methodId) {
        this.service = service;
        this.methodId = methodId;
    }

    @Override
    public void invoke(Object request, TroubleshooterResponder responder) {
        // Method 1 takes no request body, only the responder; any id but 0 or 1 throws
        // AssertionError on every call.
        switch (methodId) {
            case 0:
                service.modifySettings((ModifySettingsRequest) request, responder);
                return;
            case 1:
                service.getSettings(responder);
                return;
            default:
                throw new AssertionError("Unknown method " + methodId);
        }
    }
}
