/*
 * One-shot layout callback: after the first global layout it makes the pull view recompute its
 * header height, then unregisters itself so later layouts skip this.
 */
package pull.view;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final PullToRefreshBase pullView;

    LayoutListener(PullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    public void onGlobalLayout() {
        this.pullView.updateHeaderHeight();
        this.pullView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
