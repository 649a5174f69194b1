/*
 * Adapts a platform animated vector drawable: DrawableWrapper passes drawing to it, and the
 * Animatable methods call it directly.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * An animated vector drawable as a selector child: wraps the platform
 * {@link AnimatedVectorDrawable}, which does the drawing and the animation.
 */
public class AnimatedVectorDrawableSupport extends DrawableWrapper implements Animatable {
    /**
     * Kept with its own type so start, stop and isRunning need no cast of the wrapped drawable.
     */
    private final AnimatedVectorDrawable drawable;

    public AnimatedVectorDrawableSupport(AnimatedVectorDrawable drawable) {
        // The wrapper draws through this drawable, so drawing and animation act on the same
        // object.
        super(drawable);
        this.drawable = drawable;
    }

    @Override
    public void start() {
        drawable.start();
    }

    @Override
    public void stop() {
        drawable.stop();
    }

    @Override
    public boolean isRunning() {
        return drawable.isRunning();
    }
}
