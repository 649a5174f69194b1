/*
 * Static helpers that read and write a MediaDescription's media URI, turn a DialogParams into a
 * configured ThemedAlertDialog, and map a zero-based value to a code from 1 to 6. The client
 * builders are instance methods: the legacy form forwards to buildClient, which throws
 * UnsupportedOperationException unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertController$RecycleListView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DialogHelper {
    public static Uri getMediaUri(MediaDescription d) {
        return d.getMediaUri();
    }

    public static void setMediaUri(MediaDescription.Builder b, Uri mediaUri) {
        b.setMediaUri(mediaUri);
    }

    /**
     * A custom view takes the place of title and icon; otherwise each is applied only when set.
     * Setting an icon resets iconId to 0 and, if the icon view already exists, makes it visible
     * with the new drawable. A list view is inflated only when an adapter is given, and single
     * choice selects both the single-choice row layout and single choice mode.
     */
    public static ThemedAlertDialog createAlertDialog(DialogParams params, int themeResId) {
        ThemedAlertDialog dialog = new ThemedAlertDialog(params.context, themeResId);
        DialogController controller = dialog.dialogController;
        if(params.customView != null) {
            controller.customView = params.customView;
        } else {
            if(params.title != null) {
                controller.setTitle(params.title);
            }

            if(params.icon != null) {
                controller.icon = params.icon;
                controller.iconId = 0;
                if(controller.iconView != null) {
                    controller.iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(params.icon);
                }
            }
        }

        if(params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView)params.inflater.inflate(controller.listLayout, null);
            int resId = params.singleChoice ? controller.singleChoiceLayout : controller.multiChoiceLayout;
            ListAdapter adapter = params.adapter;
            if(params.adapter == null) {
                Context context = params.context;
                adapter = new SimpleListAdapter(context, resId);
            }

            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            if(params.onItemClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(params, controller));
            }

            if(params.singleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            controller.listView = listView;
        }

        // Every dialog built here can be cancelled, including by a touch outside, and has its
        // cancel and dismiss listeners cleared; a key listener is set only when one is given.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = params.onKeyListener;
        if(onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        return dialog;
    }

    /**
     * Returns value + 1 for values 0 to 5 and 1 for anything else. Example: 2 matches code 3 and
     * returns 3; -1 or 9 fall through and return 1.
     */
    public static int mapIndex(int value) {
        int[] codes = new int[]{1, 2, 3, 4, 5, 6};

        for(int i = 0; i < 6; ++i) {
            int code = codes[i];
            if(code == 0) {
                throw null;
            }

            if(code - 1 == value) {
                return code;
            }
        }

        return 1;
    }

    /**
     * Passes the legacy callbacks straight to buildClient, so it shares that method's behavior.
     */
    @Deprecated
    public Client buildClientLegacy(Context context, Looper looper, ClientSettings settings, Object optionsApiT, LegacyConnectionCallbacks connCb, LegacyConnectionFailedListener connFailedCb) {
        return this.buildClient(context, looper, settings, optionsApiT, connCb, connFailedCb);
    }

    public Client buildClient(Context context, Looper looper, ClientSettings settings, Object optionsApiT, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
