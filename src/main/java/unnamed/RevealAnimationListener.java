package unnamed;

public final class RevealAnimationListener extends AnimationListenerBase {

  final HostRef owner;

  @Override
  public final void onEnd() {
    ((ActionModeHost) owner.host).actionModeView
            .setAlpha(1.0f);
    ((ActionModeHost) owner.host).fadeAnimation.setListener(null);
    ((ActionModeHost) owner.host).fadeAnimation = null;
  }

  @Override
  public final void onStart() {
    ((ActionModeHost) owner.host).actionModeView
            .setVisibility(0);
  }

  public RevealAnimationListener(HostRef a) {
    owner = a;
  }
}
