/*
 * Narrows the four animator callbacks to onStart and onEnd, both empty by default; cancel and
 * repeat are ignored unless overridden.
 */
package unnamed;

import android.animation.Animator;

/** An animator listener that only cares about the start and the end of the animation. */
public abstract class AnimationListenerBase implements Animator.AnimatorListener {

    public void onStart() {
    }

    public void onEnd() {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        onStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        onEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
