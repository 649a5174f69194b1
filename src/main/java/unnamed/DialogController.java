/*
 * Holds what a ThemedAlertDialog shows together with the views that show it. The content fields
 * can be set before those views exist, and setTitle always stores the title but only pushes it to
 * the title view once that view has been found. The static helpers arrange the layout: chooseGroup
 * picks between a custom panel and the default one, focusButton centres a lone button, and
 * updateScrollIndicators keeps the scroll hints in step with the content. All state lives in
 * public fields that the dialog fills in and reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * The content of a {@link ThemedAlertDialog}: what it shows (title, icon, custom view, list) and
 * the views it is shown in, which the dialog finds in its layout when it is created.
 */
public final class DialogController {
    public final Context context;
    public final ThemedAlertDialog dialog;
    public final Window window;
    /** The dialog layout and the list layouts; set by whoever builds the dialog. */
    public int layoutResId;
    public int listLayout;
    public int singleChoiceLayout;
    public int multiChoiceLayout;
    /** Which button layout to prefer; 0 lets the layout decide. */
    public int layoutHint;
    public CharSequence title;
    public boolean showTitle = true;
    public View customView;
    public Drawable icon;
    public int iconId;
    public ListAdapter adapter;
    /**
     * -1 means that no item is checked.
     */
    public int checkedItem = -1;
    public ListView listView;
    public NestedScrollView scrollView;
    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    /** A tap on any button closes the dialog. */
    public final View.OnClickListener buttonHandler;

    public DialogController(Context context, ThemedAlertDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // Built once here, so all three buttons can share the same listener instance.
        this.buttonHandler = view -> this.dialog.dismiss();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Until the title view exists, the text is only kept in the field.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Returns the panel to use: the one from the custom layout when there is one (the default
     * panel is then taken out of the view tree), else the default.
     */
    public static ViewGroup chooseGroup(View customPanel, View defaultPanel) {
        if (customPanel == null) {
            // A null default panel gives null, and a default that is not a ViewGroup throws
            // ClassCastException.
            return (ViewGroup) defaultPanel;
        }
        // The default panel is detached so that it does not stay in the layout next to the custom
        // one; a panel without a ViewGroup parent is left where it is.
        if (defaultPanel != null && defaultPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) defaultPanel.getParent()).removeView(defaultPanel);
        }
        return (ViewGroup) customPanel;
    }

    /** Centres a lone button in the button bar. */
    public static void focusButton(Button button) {
        // The cast assumes the button's parent is a LinearLayout; layout params of any other kind
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // This replaces whatever gravity and weight the layout gave the button, and
        // setLayoutParams applies the change.
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    /**
     * Shows the top indicator while the content can scroll up and the bottom one while it can
     * scroll down; either indicator may be null.
     */
    public static void updateScrollIndicators(View content, View top, View bottom) {
        if (top != null) {
            // Direction -1 asks whether the content can still scroll toward its top; INVISIBLE
            // keeps the indicator's space in the layout so nothing shifts.
            top.setVisibility(content.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(content.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
