/*
 * Extends StateTable with two maps, stateIds from state index to id and stateDrawables from a
 * packed pair of ids to a transition entry. Drawables made from the same constant state share
 * these maps until mutate clones them. After that, a drawable can change its own copy without
 * touching the others.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.util.SparseIntArray;
import android.util.StateSet;

/**
 * The constant state of an {@link AnimatedSelectorDrawable}: the state table plus the id of each
 * state and the transitions between state ids. A transition entry holds the child index of the
 * transition drawable in its low 32 bits, bit 32 when it plays reversed and bit 33 when it can be
 * reversed.
 */
public final class StateListState extends StateTable {
    public LongSparseArray<Long> stateDrawables;
    SparseIntArray stateIds;

    public StateListState(StateListState orig, AnimatedSelectorDrawable owner, Resources resources) {
        super(orig, owner, resources);
        // A copy shares orig's maps rather than copying them, so mutate must run before either map
        // is changed.
        if (orig != null) {
            stateDrawables = orig.stateDrawables;
            stateIds = orig.stateIds;
        } else {
            stateDrawables = new LongSparseArray<>();
            stateIds = new SparseIntArray();
        }
    }

    /** Packs two state ids into one transition key, the first one in the upper 32 bits. */
    public static long packStateKey(int fromId, int toId) {
        // Example: packStateKey(1, 2) is 0x0000000100000002, the key of the transition from id 1
        // to id 2.
        return (long) toId | (long) fromId << 32;
    }

    /** Returns the id of the state at index, or 0 for none. */
    public int getChildIndex(int stateIndex) {
        // A negative index, such as the -1 of a failed lookup, gives 0 without a map lookup.
        return stateIndex < 0 ? 0 : stateIds.get(stateIndex, 0);
    }

    /** Returns the state matching states, falling back to the wildcard state. */
    public int findStateIndex(int[] states) {
        int index = indexOfStateSet(states);
        // If neither the given states nor the wildcard set match, the result is still -1.
        return index >= 0 ? index : indexOfStateSet(StateSet.WILD_CARD);
    }

    @Override
    public void mutate() {
        super.mutate();
        stateDrawables = stateDrawables.clone();
        stateIds = stateIds.clone();
    }

    @Override
    public Drawable newDrawable() {
        return new AnimatedSelectorDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        return new AnimatedSelectorDrawable(this, resources);
    }
}
