package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

final class FrameAnimationTransition extends ds {
    private final boolean reversed;
    private final ObjectAnimator animator;

    public FrameAnimationTransition(final AnimationDrawable animationDrawable, final boolean backwards, final boolean reversed) {
        final int numberOfFrames = animationDrawable.getNumberOfFrames();
        final int startIndex = backwards ? (numberOfFrames - 1) : 0;
        final int endIndex = backwards ? 0 : (numberOfFrames - 1);
        final dr interpolator = new dr(animationDrawable, backwards);
        final ObjectAnimator frameAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{startIndex, endIndex});
        eb.a(frameAnimator, true);
        frameAnimator.setDuration(interpolator.a);
        frameAnimator.setInterpolator(interpolator);
        this.reversed = reversed;
        this.animator = frameAnimator;
    }

    @Override
    public final void a() {
        this.animator.start();
    }

    @Override
    public final void b() {
        this.animator.cancel();
    }

    @Override
    public final void c() {
        this.animator.reverse();
    }

    @Override
    public final boolean d() {
        return this.reversed;
    }
}
