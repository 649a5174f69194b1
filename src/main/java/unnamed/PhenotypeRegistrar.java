/*
 * Consumer that, given a WorkItemScheduler, builds a work item request under a fixed unique name
 * with the default config and the REPLACE policy, then enqueues it.
 */
package unnamed;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class PhenotypeRegistrar implements Consumer {
    public static final PhenotypeRegistrar INSTANCE = new PhenotypeRegistrar();

    @Override
    public void accept(Object workItemSchedulerObj) {
        // Any argument that is not a WorkItemScheduler fails here with ClassCastException.
        WorkItemScheduler workItemScheduler = (WorkItemScheduler) workItemSchedulerObj;
        ResultBuilder uniqueNameBuilder = WorkItemUniqueName.create("cgalvgcGcsLib_RegisterPhenotypeWorkItem");
        WorkItemRequestBuilder workBuilder = WorkItemRequest.create(uniqueNameBuilder.buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
        workBuilder.setPolicy(ExistingWorkPolicy.REPLACE);

        WorkItemRequest finalWorkItem = workBuilder.build();
        workItemScheduler.enqueueWork(finalWorkItem);
    }

    public Consumer andThen(Consumer after) {
        return Consumer$_CC.$default$andThen(this, after);
    }
}
