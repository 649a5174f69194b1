/*
 * Adapts an Android Animatable to the Transition base type, forwarding start and stop calls
 * unchanged to the wrapped object.
 */
package unnamed;

import android.graphics.drawable.Animatable;

final class AnimatableWrapper extends Transition {
    private final Animatable animatable;

    @Override
    public final void start() {
        this.animatable.start();
    }

    @Override
    public final void stop() {
        this.animatable.stop();
    }

    public AnimatableWrapper(Animatable animatable) {
        super();
        this.animatable = animatable;
    }
}
