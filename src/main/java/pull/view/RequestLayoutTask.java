/*
 * Runnable that asks the pull view to lay itself out again once the task runs.
 */
package pull.view;

class RequestLayoutTask implements Runnable{

    final PullToRefreshBase pullView;

    RequestLayoutTask(PullToRefreshBase pullView) {
        this.pullView = pullView;
    }

    public void run() {
        this.pullView.requestLayout();
    }
}
