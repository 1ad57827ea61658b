/*
 * Runnable that hands the pull view to its refreshListener; that listener must be non-null when it
 * runs.
 */
package pull.view;

class NotifyRefreshTask implements Runnable{
    final PullToRefreshBase pullView;

    NotifyRefreshTask(PullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    public void run() {
        this.pullView.refreshListener.onRefresh(pullView);
    }
}
