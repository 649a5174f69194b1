/*
 * Plays an AnimationDrawable's frames as a Transition by animating its currentIndex property with
 * an ObjectAnimator, either forwards or backwards. The start, stop and reverse methods pass
 * straight to that one animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

final class FrameAnimationTransition extends Transition {
    private final boolean reversed;
    private final ObjectAnimator animator;

    public FrameAnimationTransition(final AnimationDrawable animationDrawable, final boolean backwards, final boolean reversed) {
        final int numberOfFrames = animationDrawable.getNumberOfFrames();
        // Example: with 5 frames, backwards runs the index from 4 down to 0; otherwise it runs
        // from 0 up to 4.
        final int startIndex = backwards ? (numberOfFrames - 1) : 0;
        final int endIndex = backwards ? 0 : (numberOfFrames - 1);
        final AnimationDrawableInterpolator interpolator = new AnimationDrawableInterpolator(animationDrawable, backwards);
        final ObjectAnimator frameAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{startIndex, endIndex});
        // Auto-cancel makes starting this animator cancel any other running ObjectAnimator on the
        // same drawable and property, so two transitions do not fight over the frame index.
        frameAnimator.setAutoCancel(true);
        frameAnimator.setDuration(interpolator.totalDuration);
        frameAnimator.setInterpolator(interpolator);
        this.reversed = reversed;
        this.animator = frameAnimator;
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    /**
     * Reports the constructor's reversed argument, which is independent of the backwards direction
     * the frames run in.
     */
    @Override
    public final boolean canReverse() {
        return this.reversed;
    }
}
