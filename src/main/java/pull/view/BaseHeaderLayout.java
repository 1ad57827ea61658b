/*
 * Abstract pull header that keeps the current and previous PullState and turns each change of
 * state into one of four subclass hooks. Both states start as RESET. setState records the old
 * state before calling the hook, so getPreState inside a hook returns the state being left.
 */
package pull.view;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseHeaderLayout extends RelativeLayout implements PullHeader{

	private PullState preState;
	private PullState state;
	
	public BaseHeaderLayout(Context context) {
		super(context);
		preState = PullState.RESET;
		state = PullState.RESET;
	}

	private final void onStateChanged(PullState newState,
			PullState oldState) {
		switch (newState) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		// A state outside the four listed is still stored, but no hook runs for it.
		default:
			break;
		}
	}

	protected abstract void onReset();

	protected abstract void onPullToRefresh();

	protected abstract void onReleaseToRefresh();

	protected abstract void onRefreshing();

	protected PullState getPreState() {
		return preState;
	}

	public PullState getState() {
		return state;
	}

	/**
	 * Setting the current state again does nothing, so a repeated RESET never calls onReset a
	 * second time.
	 */
	public void setState(PullState state) {
		if (this.state != state) {
			this.preState = this.state;
			this.state = state;
			onStateChanged(state, this.preState);
		}
	}
}
