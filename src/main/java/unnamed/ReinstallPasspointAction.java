/*
 * Reinstalls stored Passpoint suggestions. apply reads the Bridge singleton's entries and hands
 * them to ResultCallback3 kind 1, while removeAndReinstall removes every suggestion and lets kind
 * 0 refresh provisioning. The caller-suffixed tag labels the logs.
 */
package unnamed;

final class ReinstallPasspointAction implements VpnAction {
    public final String tag;

    @Override
    public final void apply(VcnContext vcnContext) {
        FlashTransitions.addListener(BridgeSingleton.getInstance().readAll(), new ResultCallback3(this, vcnContext, 1), vcnContext.executor);
    }

    public final void removeAndReinstall(VcnContext vcnContext) {
        FlashTransitions.addListener(Hs2NetworkAction.removePasspointSuggestions(vcnContext), new ResultCallback3(this, vcnContext, 0), vcnContext.executor);
    }

    public ReinstallPasspointAction(String name) {
        tag = "ReinstallPasspointSuggestions_".concat(name);
    }
}
