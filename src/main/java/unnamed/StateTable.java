/*
 * Keeps one state set per child in stateSets, parallel to ContainerState's children, and grows it
 * with them through onGrow. Drawables made from the same state share the arrays until mutate
 * deep-copies them.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * The constant state of a {@link StatefulDrawable}: for each child, the state set it is shown for.
 */
public class StateTable extends ContainerState {
    int[][] stateSets;

    StateTable(StateTable orig, StatefulDrawable owner, Resources resources) {
        super(orig, owner, resources);
        // A new table sizes stateSets to the current children array, while a copy shares orig's.
        stateSets = orig != null ? orig.stateSets : new int[children.length][];
    }

    @Override
    void onGrow(int capacity) {
        int[][] grown = new int[capacity][];
        // Existing sets keep their indexes, and the new slots stay null until filled.
        System.arraycopy(stateSets, 0, grown, 0, stateSets.length);
        stateSets = grown;
    }

    /** Returns the index of the first child whose state set matches, or -1. */
    public int indexOfStateSet(int[] stateSet) {
        // Only the first childCount entries are scanned and the first match wins, so children
        // listed earlier take precedence. Per StateSet.stateSetMatches, an empty state set matches
        // any state.
        for (int i = 0; i < childCount; i++) {
            if (stateSets[i] != null && StateSet.stateSetMatches(stateSets[i], stateSet)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void mutate() {
        super.mutate();
        int[][] copy = new int[stateSets.length][];
        // The inner arrays are cloned too, so later edits to one set do not reach drawables still
        // sharing the old arrays.
        for (int i = 0; i < stateSets.length; i++) {
            copy[i] = stateSets[i] != null ? stateSets[i].clone() : null;
        }
        stateSets = copy;
    }

    @Override
    public Drawable newDrawable() {
        return new StatefulDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        return new StatefulDrawable(this, resources);
    }
}
