/*
 * Shows one selected child drawable of a ContainerState at a time and forwards drawing, bounds,
 * level, state and visibility to it. Alpha and colour filter are kept on the container and copied
 * onto each child as it becomes current, so switching children keeps the same look. Children use
 * this drawable as their callback, and only requests from the current child are passed upward.
 * mutate swaps in a private copy of the state, which the subclass makes.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of the children of its {@link ContainerState} at a time; subclasses
 * choose the child with {@link #selectIndex(int)}.
 */
public abstract class ContainerDrawable extends Drawable implements Drawable.Callback {
    private ContainerState containerState;
    /**
     * The child being drawn. It is null when nothing is selected or the selected index has no
     * child in the state.
     */
    public Drawable currentDrawable;
    /**
     * -1 means no selection. selectIndex resets it to -1 for any index out of range.
     */
    public int selectedIndex = -1;
    /**
     * Kept here so that a child selected later gets the same alpha; 255 is fully opaque.
     */
    private int alpha = 255;
    private ColorFilter colorFilter;
    /**
     * Set once mutate has swapped in a private state, so later calls to mutate do nothing.
     */
    private boolean mutated;

    /** Makes a copy of the current constant state, used when this drawable is mutated. */
    public abstract ContainerState createConstantState();

    public void setConstantState(ContainerState state) {
        containerState = state;
        // Re-resolves the selected index in the new state, so after mutate the drawable draws the
        // copied child instead of the shared one.
        if (selectedIndex >= 0) {
            currentDrawable = state.getChild(selectedIndex);
            if (currentDrawable != null) {
                setupChild(currentDrawable);
            }
        }
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    /**
     * Shows the child at index, or nothing for an index out of range. Returns whether the shown
     * child changed.
     */
    public boolean selectIndex(int index) {
        // Selecting the current index again does nothing and returns false, so no redraw is
        // requested.
        if (index == selectedIndex) {
            return false;
        }
        // The outgoing child is hidden even when the new index is out of range, so selecting -1
        // clears what is shown.
        if (currentDrawable != null) {
            currentDrawable.setVisible(false, false);
        }
        // For example, with 3 children, index 2 selects the last one, while 3 or -5 clears the
        // selection to -1. Both cases return true.
        if (containerState != null && index >= 0 && index < containerState.getChildCount()) {
            Drawable child = containerState.getChild(index);
            currentDrawable = child;
            selectedIndex = index;
            setupChild(child);
        } else {
            currentDrawable = null;
            selectedIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    /**
     * Brings a newly current child in line with this drawable's alpha, filter, visibility, state,
     * level, bounds and layout direction, so it looks right on its first draw. Passing restart as
     * true to setVisible lets the child restart any animation. Hooking the callback last routes
     * the child's invalidations here.
     */
    private void setupChild(Drawable child) {
        child.setAlpha(alpha);
        child.setColorFilter(colorFilter);
        child.setVisible(isVisible(), true);
        child.setState(getState());
        child.setLevel(getLevel());
        child.setBounds(getBounds());
        child.setLayoutDirection(getLayoutDirection());
        child.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // A missing or hidden child draws nothing, so the container reports TRANSPARENT instead of
        // asking the child.
        return currentDrawable == null || !currentDrawable.isVisible()
                ? PixelFormat.TRANSPARENT : currentDrawable.getOpacity();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Only the current child sees level changes; other children catch up through setupChild
        // when they are selected. The result tells the framework whether a redraw is needed.
        return currentDrawable != null && currentDrawable.setLevel(level);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The same applies to drawable state: a true result, meaning the child's look changed,
        // makes this drawable redraw.
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return currentDrawable != null && currentDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        if (currentDrawable != null) {
            currentDrawable.jumpToCurrentState();
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The value returned reflects only this drawable's own visibility change, not the child's.
        boolean changed = super.setVisible(visible, restart);
        if (currentDrawable != null) {
            currentDrawable.setVisible(visible, restart);
        }
        return changed;
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        if (containerState == null) {
            return;
        }
        // Themes every child, not just the current one, so a child selected later already carries
        // the theme.
        for (int i = 0; i < containerState.getChildCount(); i++) {
            Drawable child = containerState.getChild(i);
            if (child.canApplyTheme()) {
                child.applyTheme(theme);
            }
        }
    }

    @Override
    public Drawable mutate() {
        // super.mutate returns this for a mutable drawable. The state is copied only the first
        // time, so children changed afterwards are not shared with other drawables built from the
        // old state.
        if (!mutated && super.mutate() == this) {
            ContainerState copy = createConstantState();
            copy.mutate();
            setConstantState(copy);
            mutated = true;
        }
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the caller there is no intrinsic size while nothing is selected.
        return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return currentDrawable != null ? currentDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public Drawable getCurrent() {
        return currentDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Requests from children that are not showing are dropped, because they are not on screen.
        if (who == currentDrawable) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == currentDrawable) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == currentDrawable) {
            unscheduleSelf(what);
        }
    }
}
