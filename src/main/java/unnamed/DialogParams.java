/*
 * Collects the inputs of an alert dialog before it is built: text, icon, an optional custom view,
 * list items with their checked state, and listeners. The context is kept, and the inflater is
 * made from it once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/** What an alert dialog is built from by {@link DialogHelper#createAlertDialog}. */
public final class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public Drawable icon;
    /** Replaces the title and icon when set. */
    public View customView;
    /** The list items; without an adapter the dialog has no list. */
    public ListAdapter adapter;
    /**
     * Marks the list as single-choice; checkedItem then says which item starts checked.
     */
    public boolean singleChoice;
    /** The item checked at first in a single-choice list; -1 for none. */
    public int checkedItem = -1;
    /** Told about a click on a list item, with its position. */
    public DialogInterface.OnClickListener clickListener;
    /** Set when list item clicks are to be handled at all. */
    public DialogInterface.OnClickListener onItemClickListener;
    public DialogInterface.OnKeyListener onKeyListener;

    public DialogParams(Context context) {
        this.context = context;
        // Obtained from the same context, so views inflated with it use that context's theme.
        this.inflater = LayoutInflater.from(context);
    }
}
