package unnamed;

public final class RevealAnimationListener extends AnimationListenerBase {

  final HostRef owner;

  @Override
  public final void onEnd() {
    ((PanelController) owner.host).actionModeView
            .setAlpha(1.0f);
    ((PanelController) owner.host).fadeAnimation.setListener(null);
    ((PanelController) owner.host).fadeAnimation = null;
  }

  @Override
  public final void onStart() {
    ((PanelController) owner.host).actionModeView
            .setVisibility(0);
  }

  public RevealAnimationListener(HostRef a) {
    owner = a;
  }
}
