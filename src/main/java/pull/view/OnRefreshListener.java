/*
 * Callback that receives the pull view whose refresh was triggered.
 */
package pull.view;

/**
 * 刷新接口
 *
 */
public interface OnRefreshListener {

	public void onRefresh(PullToRefreshBase refreshView);
}
