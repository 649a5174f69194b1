/*
 * Keeps the children of a ContainerDrawable in an array that grows ten slots at a time, along with
 * the union of their changing configurations. A fresh state starts empty with room for ten. A copy
 * takes the counts and builds new child drawables from each child's constant state, with their
 * callbacks pointed at the new owner. Subclasses can size parallel arrays through onGrow.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The shared state of a {@link ContainerDrawable}: its child drawables. A copy made for a new or
 * mutated drawable gets its own child drawables, made from the children's constant states.
 */
public abstract class ContainerState extends Drawable.ConstantState {
    final ContainerDrawable owner;
    final Resources resources;
    Drawable[] children;
    int childCount;
    int changingConfigurations;

    ContainerState(ContainerState orig, ContainerDrawable owner, Resources resources) {
        this.owner = owner;
        this.resources = resources;
        if (orig == null) {
            this.children = new Drawable[10];
            return;
        }
        this.changingConfigurations = orig.changingConfigurations;
        this.childCount = orig.childCount;
        this.children = new Drawable[orig.children.length];
        for (int i = 0; i < orig.childCount; i++) {
            Drawable child = orig.children[i];
            Drawable.ConstantState state = child.getConstantState();
            // A child without a constant state is shared rather than copied. Otherwise the given
            // resources, when present, are used to build the new drawable.
            Drawable copy = state == null
                    ? child
                    : (resources == null ? state.newDrawable() : state.newDrawable(resources));
            copy.setCallback(owner);
            children[i] = copy;
        }
    }

    /** Adds a child, hidden until it is selected, and returns its index. */
    public final int addChild(Drawable drawable) {
        // For example, the eleventh child finds all 10 slots full, so the array grows to 20 and
        // then onGrow(20) runs.
        if (childCount == children.length) {
            Drawable[] grown = new Drawable[childCount + 10];
            System.arraycopy(children, 0, grown, 0, childCount);
            children = grown;
            onGrow(grown.length);
        }
        // New children start hidden, so only the one selected later becomes visible.
        drawable.setVisible(false, true);
        drawable.setCallback(owner);
        changingConfigurations |= drawable.getChangingConfigurations();
        children[childCount] = drawable;
        // Returns the old count as the new child's index, then increments the count.
        return childCount++;
    }

    /** Lets a subclass grow the arrays it keeps in step with the children. */
    void onGrow(int capacity) {
    }

    public final Drawable getChild(int index) {
        // Returns null for an index out of range instead of throwing.
        return index >= 0 && index < childCount ? children[index] : null;
    }

    public final int getChildCount() {
        return childCount;
    }

    /** Makes the children private to this state, so changes to them are not shared. */
    public void mutate() {
        for (int i = 0; i < childCount; i++) {
            children[i].mutate();
        }
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}
