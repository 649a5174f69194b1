/*
 * Keeps the context given at construction in a final field for suppliers to read.
 */
package unnamed;

import android.content.Context;

/**
 * Provides the application context to a component.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
