/*
 * Handles an enabled/disabled signal, only under the third gate. Enabling records telemetry and
 * stops the VCN with reason 5 if any installed app matches the denylist flag; otherwise, as on
 * disabling, it queues a VCN refresh.
 */
package unnamed;

import android.content.Context;

import j$.util.Collection$_EL;

final class VcnDenylistAction extends ConditionalStateHandler {
    @Override
    public final void handleEnabled(VcnContext vcnContext, Object arg) {
        if (!BuildInfo.isGate3()) {
            return;
        }
        if ((Boolean) arg) {
            VcnTelemetry.recordEnabled(vcnContext);
            Context context = vcnContext.context;
            // The flag is split on commas without trimming, so entries keep any surrounding
            // spaces.
            ImmutableSet denylist = ImmutableSet.copyOf(((String) ExtraFlags.denylistedApps.getValue()).split(","));
            if (Collection$_EL.stream(context.getPackageManager().getInstalledApplications(0)).anyMatch(new PredicateWrapper(denylist, 0))) {
                InMemoryLogs.log("A denylisted app is installed, stopping VCN");
                VcnController.stopWormhole(vcnContext, 5);
                return;
            }
            vcnContext.executor.enqueue(VnmTasks.refreshVcn);
            return;
        }
        VcnTelemetry.recordDisabled(vcnContext);
        vcnContext.executor.enqueue(VnmTasks.refreshVcn);
    }

    public VcnDenylistAction() {}
}
