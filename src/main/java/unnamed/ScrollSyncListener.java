/*
 * Scroll listener that, on every scroll, asks DialogController to refresh scroll indicators for
 * the list and the two stored views; scroll state changes are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

final class ScrollSyncListener implements AbsListView.OnScrollListener
{
    final View firstView;
    final View secondView;
    
    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        DialogController.updateScrollIndicators(absListView, this.firstView, this.secondView);
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
    }
    
    public ScrollSyncListener(final View firstView, final View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
