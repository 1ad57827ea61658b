/*
 * Runnable that, if a header exists, scrolls to minus its height (120 gives -120) to show it, then
 * always starts refreshing.
 */
package pull.view;

class RefreshTask implements Runnable{
    final PullToRefreshBase pullView;

    RefreshTask(PullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    public void run() {
        if(this.pullView.headerLayout != null) {
            this.pullView.smoothScrollTo(-this.pullView.headerHeight);
        }

        this.pullView.startRefreshing();
    }
}
