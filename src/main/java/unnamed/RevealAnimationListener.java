/*
 * Animation listener for the host reached through owner. At start it makes actionModeView visible.
 * At end it restores full alpha, detaches itself from fadeAnimation and clears that field.
 */
package unnamed;

public final class RevealAnimationListener extends AnimationListenerBase {

  final HostRef owner;

  @Override
  public final void onEnd() {
    owner.host.actionModeView
            .setAlpha(1.0f);
    owner.host.fadeAnimation.setListener(null);
    owner.host.fadeAnimation = null;
  }

  @Override
  public final void onStart() {
    // 0 is View.VISIBLE.
    owner.host.actionModeView
            .setVisibility(0);
  }

  public RevealAnimationListener(HostRef a) {
    owner = a;
  }
}
