/*
 * Returns a fixed list of work items and maps work item names to new WorkItem instances, with the
 * behaviour chosen by kind. With kind 0, getWorkItems returns four items and findWorkItem matches
 * the exact names listed below. Any other kind lists nothing and answers every lookup with
 * ConfigurableWorkItem(1), which cancels the work named in its parameters and fails. Each call
 * builds new objects, so returned items share no instance state.
 */
package unnamed;

import j$.util.Optional;

public final class SupplierFactory implements WorkItemProvider {
    /**
     * Fixed at construction: 0 selects the full name table, and any other value selects the
     * fallback behaviour.
     */
    private final int kind;

    @Override
    public final ImmutableList getWorkItems() {
        switch (kind) {
            case 0:
                // The four items are UserStandingResetWorkItem, SunspotStatusWorkItem and
                // VcnServiceTask with kinds 0 and 1, and findWorkItem can also build each of them
                // by name.
                return ImmutableList.of(new UserStandingResetWorkItem(), new SunspotStatusWorkItem(), new VcnServiceTask(0), new VcnServiceTask(1));
            default:
                {
                    int unused = ImmutableList.SIZE_HINT;
                    return ImmutableList.of();
                }
        }
    }

    @Override
    public final Optional findWorkItem(String str) {
        switch (kind) {
            case 0:
                {
                    Optional optional;
                    // Matching is exact and case-sensitive, a null name throws
                    // NullPointerException from the string switch, and an unknown name returns
                    // empty.
                    switch (str) {
                        case "cgalvgcGcsLib_RegisterPhenotypeWorkItem":
                            optional = Optional.of(new PhenotypeRegistrationWorkItem());
                            break;
                        case "GatewaySessionClosedWorkItem":
                            optional = Optional.of(new GatewaySessionClosedWorkItem());
                            break;
                        case "BondingSpecDownloadWorkItem":
                            optional = Optional.of(new BondingSpecDownloadWorkItem());
                            break;
                        case "BridgeAutoStartWorkItem":
                            optional = Optional.of(new BridgeAutoStartWorkItem());
                            break;
                        case "PhenotypeCommitWorkItem":
                            optional = Optional.of(new PhenotypeCommitWorkItem());
                            break;
                        // The periodic name maps to UserStandingResetWorkItem, while the one-off
                        // name maps to FetchUserStandingWorkItem.
                        case "PeriodicFetchUserStandingWorkItem":
                            optional = Optional.of(new UserStandingResetWorkItem());
                            break;
                        case "OneoffFetchUserStandingWorkItem":
                            optional = Optional.of(new FetchUserStandingWorkItem());
                            break;
                        case "Hs2ProvisionWorkItem":
                            optional = Optional.of(new Hs2ProvisionWorkItem());
                            break;
                        case "Hs2ProfileExpirationWorkItem":
                            optional = Optional.of(new Hs2ProfileExpirationWorkItem());
                            break;
                        // Some classes serve several names through a kind argument: this name gets
                        // ConfigurableWorkItem(2), the bridge IP rotate name
                        // ConfigurableWorkItem(0), and the two VcnServiceTask names kinds 0 and 1.
                        case "SyntheticConnectivityTestWorkItem":
                            optional = Optional.of(new ConfigurableWorkItem(2));
                            break;
                        case "cgalvgcGcsLib_UpdateBridgeEnabledStateInGcsWorkItem":
                            optional = Optional.of(new UpdateBridgeEnabledStateInGcsAppWorkItem());
                            break;
                        case "cgalvgcGcsLib_UpdateLegacySunspotInGcsWorkItem":
                            optional = Optional.of(new LegacySunspotWorkItem());
                            break;
                        case "cgalvgcGcsLib_GetBridgeRunningStateWorkItem":
                            optional = Optional.of(new GetBridgeRunningStateWorkItem());
                            break;
                        case "cgalvgcGcsLib_WormholeConfigDownloadWorkItem":
                            optional = Optional.of(new ConfigInstallWorker());
                            break;
                        case "cgalvgcGcsLib_WormholeIpRotateOneoffWorkItem":
                            optional = Optional.of(new TriggerWorker());
                            break;
                        case "cgalvgcGcsLib_WormholeIpRotateOpportunisticWorkItem":
                            optional = Optional.of(new VcnServiceTask(0));
                            break;
                        case "cgalvgcGcsLib_ReportCarrierWifiToggleState":
                            optional = Optional.of(new SunspotStatusWorkItem());
                            break;
                        case "cgalvgcGcsLib_WormholeValidateConnectionWorkItem":
                            optional = Optional.of(new VcnConnectionWorkItem());
                            break;
                        case "cgalvgcGcsLib_WormholeReportDunUsageWorkItem":
                            optional = Optional.of(new WormholeReportDunUsageWorkItem(1));
                            break;
                        case "cgalvgcGcsLib_BridgeIpRotateWorkItem":
                            optional = Optional.of(new ConfigurableWorkItem(0));
                            break;
                        case "cgalvgcGcsLib_ReportVnmKeyframePeriodicWorkItem":
                            optional = Optional.of(new VcnServiceTask(1));
                            break;
                        default:
                            optional = Optional.empty();
                            break;
                    }
                    return optional;
                }
            default:
                // str is ignored here, so even a null name yields an item; ConfigurableWorkItem(1)
                // reads the names from its worker parameters instead.
                return Optional.of(new ConfigurableWorkItem(1));
        }
    }

    public SupplierFactory(int i) {
        this.kind = i;
    }
}
