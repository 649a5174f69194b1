/*
 * Holds the view tree observer and the layout listener together, so the listener can later be
 * removed from that same observer.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * A popup that follows the layout of its anchor view: the tree observer it listens on and its
 * listener, removed when the anchor is detached.
 */
public class GlobalLayoutHolder {
    public ViewTreeObserver viewTreeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
