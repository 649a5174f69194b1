/*
 * Holds the state that dt drawables are built from, adding the fields a and b to what dy keeps. e
 * hands a.g a packed pair of ids with a flagged drawable index. a reads an int out of b by key,
 * and b finds a state-set index with a wildcard fallback.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public final class do_ extends dy {
    public mq b;
    mm a;

    public do_(do_ stateListState, dt animatedStateListDrawable, Resources resources) {
        super(stateListState, animatedStateListDrawable, resources);
        // With a source state, a and b are the same objects that the source holds, until d()
        // replaces them with the results of clone().
        if (stateListState != null) {
            this.a = stateListState.a;
            this.b = stateListState.b;
        } else {
            this.a = new mm();
            this.b = new mq();
        }
    }

    // Packs two ids into one key, the first one in the upper 32 bits.
    public static long c(int state, int key) {
        // Example: c(2, 5) = 2 * 2^32 + 5 = 8589934597. key is sign-extended, so a negative key
        // fills the upper half with ones.
        return (long)key | (long)state << 32;
    }

    final int a(int key) {
        if (key < 0) {
            return 0;
        }
        mq stateSets = this.b;
        Object value = 0;
        // An entry counts only when ms.a gives a non-negative index and b.c holds something other
        // than mr.a at that index; otherwise the result is 0.
        int index = ms.a(stateSets.b, stateSets.d, key);
        if (index >= 0) {
            Object found = stateSets.c[index];
            if (found != mr.a) {
                value = found;
            }
        }
        return (Integer) value;
    }

    final int b(int[] states) {
        int i = super.m(states);
        if (i >= 0) {
            return i;
        }
        // When no entry matches, StateSet.WILD_CARD is tried, which matches any state set.
        return super.m(StateSet.WILD_CARD);
    }

    @Override
    public final Drawable newDrawable() {
        return new dt(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new dt(this, resources);
    }

    @Override
    public final void d() {
        this.a = this.a.clone();
        this.b = this.b.clone();
    }

    public final void e(int key1, int key2, Drawable drawable, boolean mirrored) {
        long index = super.f(drawable);
        // bit 33 flags that a reversed entry is stored as well
        long bitmask = (mirrored ? 1L << 33 : 0L);
        // Example: index 3 with mirrored set stores 8589934595 here and 12884901891 under the
        // reversed key. The flags sit above bit 31, so they stay apart from any non-negative int
        // index.
        this.a.g(c(key1, key2), (long)index | bitmask);
        if (mirrored) {
            long reversedKey = c(key2, key1);
            // bit 32 marks the reversed entry
            this.a.g(reversedKey, 1L << 32 | (long)index | bitmask);
        }
    }
}
