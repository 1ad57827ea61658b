/*
 * Runnable that returns the header to RESET; unlike RefreshTask, it does not check headerLayout
 * for null.
 */
package pull.view;

class ResetStateTask implements Runnable{

    final PullToRefreshBase pullView;

    ResetStateTask(PullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    public void run() {
        this.pullView.headerLayout.setState(PullState.RESET);
    }
}
