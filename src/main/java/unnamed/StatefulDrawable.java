/*
 * A container drawable that picks its child from a StateTable, matching the current state set, or
 * the wildcard entry if none matches. The stateList field mirrors whatever StateTable is installed
 * through setConstantState. Construction, theme changes and state changes all re-run the
 * selection. mutate mutates the table only once.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class StatefulDrawable extends ContainerDrawable {
    private boolean mutated;
    private StateTable stateList;

    /**
     * No table is installed here, so setConstantState must supply a StateTable before any state
     * change or mutate call.
     */
    public StatefulDrawable(byte[] unused) {
    }

    public StatefulDrawable(StateTable constantState, Resources resources) {
        setConstantState(new StateTable(constantState, this, resources));
        // Selecting right away means a child is shown before the first state change arrives.
        onStateChange(getState());
    }

    public StatefulDrawable() {
        this(null, null);
    }

    @Override
    public final void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        onStateChange(getState());
    }

    @Override
    public StateTable createConstantState() {
        // The copy is built without resources.
        return new StateTable(this.stateList, this, null);
    }

    @Override
    public void setConstantState(ContainerState state) {
        super.setConstantState(state);
        // Other ContainerState kinds still reach the superclass but leave the previous stateList
        // in place.
        if (state instanceof StateTable) {
            this.stateList = (StateTable) state;
        }
    }

    @Override
    public Drawable mutate() {
        if (!this.mutated) {
            super.mutate();
            this.stateList.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        int idx = this.stateList.indexOfStateSet(stateSet);
        if (idx < 0) {
            // no exact match: fall back to the wildcard entry
            idx = this.stateList.indexOfStateSet(StateSet.WILD_CARD);
        }
        // selectIndex is evaluated first, so it runs even when the superclass already reported a
        // change.
        return selectIndex(idx) || changed;
    }
}
