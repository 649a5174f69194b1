package unnamed;

/** Passes a consumer to the pending consumers of the {@link VpnContext}, if there are any. */
public final class RefreshTask implements VpnAction {

  public final VcnConfigInfo worker;
  public final boolean force;

  public RefreshTask(VcnConfigInfo worker, boolean force) {
    this.worker = worker;
    this.force = force;
  }

  /**
   * Must run on the VNM thread; hands the downloaded config to the VCN controller.
   */
  @Override
  public void apply(VcnContext context) {
    VnmThreadUtil.assertOnVnmThread();
    VcnController.onConfigDownloaded(context, worker, force);
    context.pendingConsumers.ifPresent(new ContextConsumer(7));
  }
}
