/*
 * Hands a stored target to the object given to accept, choosing the action by the kind fixed at
 * construction. The caller must pass an object of the type that kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Consumer that hands its target to the object it is given, the way its kind says: kind 6 queues
 * the Bridge-state work item's request on the {@link WorkItemScheduler}, kind 13 asks the VNM to re-check the Passpoint
 * network whose FQDN is the target.
 */
public final class CertificateSender implements Consumer {
    /**
     * Selects the branch in accept; any value other than 6 or 13 makes accept return without doing
     * anything.
     */
    private final int kind;
    /**
     * Cast in accept to the type its kind expects: the work item for 6, the request object posted
     * for 13.
     */
    public final Object target;

    public CertificateSender(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 6:
                ((WorkItemScheduler) obj).enqueueWork(((UpdateBridgeEnabledStateInGcsAppWorkItem) target).buildWorkRequest());
                return;
            case 13:
                // The VNM's handler for String requests takes them as Passpoint FQDNs.
                ((VnmManagerHolder) obj).vnmClient.post(target);
                return;
            default:
                return;
        }
    }
}
