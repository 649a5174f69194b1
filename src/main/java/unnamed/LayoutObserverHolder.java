package unnamed;

import android.view.ViewTreeObserver;

/**
 * A cascading menu popup that follows the layout of its anchor view: the tree observer it listens
 * on and its listener, removed when the anchor is detached.
 */
public class LayoutObserverHolder {
    public ViewTreeObserver viewTreeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
