/*
 * Resolves a colour resource through Context.getColor, which applies the context's theme.
 */
package unnamed;

import android.content.Context;

/** Reads colour resources in the context's theme. */
public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
