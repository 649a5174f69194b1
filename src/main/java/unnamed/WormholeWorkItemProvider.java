/*
 * Offers no work items up front. findWorkItem returns a new WormholeReportDunUsageWorkItem(0) for
 * one exact name and Optional.empty() for any other.
 */
package unnamed;

import j$.util.Optional;

public final class WormholeWorkItemProvider implements WorkItemProvider {
    @Override
    public final ImmutableList getWorkItems() {
        return ImmutableList.of();
    }

    @Override
    public final Optional findWorkItem(String workItemName) {
        return StringUtils.equal("cgalvgcGcsLib_WormholeFcmSubscribeWorkItem", workItemName)
                ? Optional.of(new WormholeReportDunUsageWorkItem(0))
                : Optional.empty();
    }
}
