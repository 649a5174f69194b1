/*
 * Attach-state listener whose reaction is chosen by kind. Kind 1 waits for the target view to
 * attach, then unregisters itself and calls ViewHelper.handleAttached on that view. Kind 0 and
 * every other kind wait for detach, then remove the holder's global layout listener and unregister
 * from the detaching view. Each active case therefore fires only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    final Object target;
    private final int kind;

    public ViewAttachListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                ((View)this.target).removeOnAttachStateChangeListener(this);
                ViewHelper.handleAttached((View)this.target);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                ViewTreeObserver observer;
                observer = ((GlobalLayoutHolder)this.target).viewTreeObserver;
                if(observer != null) {
                    // A dead ViewTreeObserver throws when used, so it is swapped for the view's
                    // current observer before the listener is removed.
                    if (!observer.isAlive()) {
                        ((GlobalLayoutHolder)this.target).viewTreeObserver = view.getViewTreeObserver();
                    }
                    observer = ((GlobalLayoutHolder)this.target).viewTreeObserver;
                    observer.removeGlobalOnLayoutListener(((GlobalLayoutHolder)this.target).globalLayoutListener);
                }

                // Unregistering happens even when no observer was stored.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                return;
            default:
                ViewTreeObserver layoutObserver = ((LayoutObserverHolder)this.target).viewTreeObserver;
                if(layoutObserver != null) {
                    // Same observer refresh as kind 0, applied to LayoutObserverHolder.
                    if (!layoutObserver.isAlive()) {
                        ((LayoutObserverHolder)this.target).viewTreeObserver = view.getViewTreeObserver();
                    }

                    layoutObserver = ((LayoutObserverHolder)this.target).viewTreeObserver;
                    layoutObserver.removeGlobalOnLayoutListener(((LayoutObserverHolder)this.target).globalLayoutListener);
                }

                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
