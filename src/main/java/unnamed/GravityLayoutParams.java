/*
 * Margin layout params with an added gravity value, read from XML through
 * LayoutStyleables.GRAVITY_ATTRS or copied from another instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GravityLayoutParams
        extends ViewGroup.MarginLayoutParams {
    public int gravity = 0;

    public GravityLayoutParams() {
        // -2 is WRAP_CONTENT, for both width and height.
        super(-2, -2);
        // START | CENTER_VERTICAL
        this.gravity = 8388627;
    }

    public GravityLayoutParams(ViewGroup.LayoutParams params) {
        // Generic params carry no gravity, so it stays 0.
        super(params);
    }

    public GravityLayoutParams(GravityLayoutParams source) {
        super(source);
        this.gravity = source.gravity;
    }

    public GravityLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, LayoutStyleables.GRAVITY_ATTRS);
        // Reads index 0 of the styled array and keeps 0 when the attribute is absent; the array is
        // recycled after the read.
        this.gravity = a.getInt(0, this.gravity);
        a.recycle();
    }
}
