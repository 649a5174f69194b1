/*
 * A constant holder with a private constructor, so the action is reached as VnmTasks.refreshVcn.
 */
package unnamed;

/** Shared VNM actions queued by name. */
public final class VnmTasks {
  /** Installs the Wormhole config again when Wormhole is enabled. */
  public static final VcnAction refreshVcn = VcnAction.REFRESH_VCN_MODE_5;

  private VnmTasks() {}
}
