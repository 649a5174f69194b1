// Stand-in for android.support.v7.widget.ActionBarContextView (support appcompat): the bar shown over the action bar during an action mode, here a plain platform FrameLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike appcompat's, this bar draws no title, subtitle, close button or menu.
 */
public class ActionBarContextView extends FrameLayout {

    public ActionBarContextView(Context context) {
        super(context);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
