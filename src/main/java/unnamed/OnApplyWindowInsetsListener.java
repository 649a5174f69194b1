/*
 * A callback that receives a view and its insets and returns the insets that remain for the view's
 * children.
 */
package unnamed;

import android.view.View;

/** Applies window insets to a view and returns the insets left for its children. */
public interface OnApplyWindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
