// Stand-in for android.support.v7.app.AlertController$RecycleListView (support appcompat): the list of an alert dialog, a platform ListView that keeps the top padding to use without a title and the bottom padding to use without buttons.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public final int mPaddingTopNoTitle;
    public final int mPaddingBottomNoButtons;

    public AlertController$RecycleListView(Context context) {
        this(context, null);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without styled values the list keeps its own padding in both cases.
        mPaddingTopNoTitle = getPaddingTop();
        mPaddingBottomNoButtons = getPaddingBottom();
    }
}
