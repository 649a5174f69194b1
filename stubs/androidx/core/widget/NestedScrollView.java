// Stand-in for androidx.core.widget.NestedScrollView (AndroidX core): a vertical scroll view, here the platform ScrollView, which scrolls, nests and handles keys itself.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * AndroidX's class extends FrameLayout, so instanceof ScrollView holds only for this stub.
 */
public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
