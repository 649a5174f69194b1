/*
 * Passes the theme resource straight to the platform dialog constructor, so subclasses get a
 * dialog styled by that theme without further setup.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A dialog drawn with the given theme. */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
