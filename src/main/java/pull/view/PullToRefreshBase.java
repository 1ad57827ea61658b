/*
 * Vertical LinearLayout that stacks a header above a subclass-supplied content view and turns
 * vertical drags into a pull-to-refresh gesture. A negative top padding hides the header, and
 * pulling scrolls the layout to a negative scrollY to reveal it. The distance pulled chooses
 * PULL_TO_REFRESH or RELEASE_TO_REFRESH, and that state is pushed to the header.
 * onInterceptTouchEvent decides when to take the gesture from the content. onTouchEvent moves the
 * header and, on a release past the threshold, starts refreshing and notifies the listener, and
 * onRefreshComplete returns to RESET. SmoothScrollRunnable animates the settling scroll and sets
 * animating, and touch tracking is dropped while it is set.
 */
package pull.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新抽象类
 */
public abstract class PullToRefreshBase extends LinearLayout{

	/**
	 * Y of the last handled touch point, or -1 before any touch. It is updated on every move, so
	 * offsets are per-event deltas.
	 */
	private float touchDownY;
	private int touchSlop;
	/**
	 * pulling means the current gesture belongs to this layout. touchTracking means a DOWN was
	 * seen and the gesture is being followed.
	 */
	private boolean pulling;
	private boolean touchTracking;
	private PullState state;
	/**
	 * Written by SmoothScrollRunnable. While it is true, both touch handlers stop tracking and
	 * return true, consuming the events.
	 */
	boolean animating;
	/**
	 * Header height in pixels and the scroll distance at which a pull becomes RELEASE_TO_REFRESH.
	 * It is 0 when there is no header.
	 */
	int headerHeight;
	BaseHeaderLayout headerLayout;
	protected View refreshableView;
	OnRefreshListener refreshListener;
	private SmoothScrollRunnable scrollRunnable;

	public PullToRefreshBase(Context context, Object... params) {
		super(context);

		this.touchDownY = -1.0f;
		this.pulling = false;
		this.state = PullState.RESET;
		this.animating = false;
		this.touchTracking = false;

		initLayout(context, params);
	}

	/**
	 * Any running scroll is stopped first, so two runnables never drive scrollY together. If the
	 * view is already at sy, nothing new is posted.
	 */
	private void smoothScrollToDelayed(int sy, long duration, long delayMillis) {
		if (this.scrollRunnable != null) {
			this.scrollRunnable.stop();
		}

		if (getScrollY() != sy) {
			this.scrollRunnable = new SmoothScrollRunnable(this, getScrollY(),
					sy, duration);
			postDelayed(this.scrollRunnable, delayMillis);
		}
	}

	void smoothScrollTo(int sy) {
		smoothScrollToDelayed(sy, 150L, 0L);
	}

	/** 初始化布局 */
	private void initLayout(Context context, Object... params) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);

		// Minimum finger travel in pixels before a move counts as a drag in onInterceptTouchEvent.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerLayout = new LoadingHeaderLayout(context);
		addView(headerLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// The header is added first, so it sits above the content in the vertical stack.
		refreshableView = createRefreshableView(context, params);
		addView(refreshableView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		//布局监听
		getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
	}

	/**
	 * 更新头部高度
	 */
	final void updateHeaderHeight() {
		if (headerLayout != null) {
			headerHeight = headerLayout.getHeight();
			// A top padding of minus the header's measured height pushes the header out of view.
			// Scrolling to -headerHeight then shows it fully.
			setPadding(getPaddingLeft(), -(headerLayout.getMeasuredHeight()),
					getPaddingRight(), getPaddingBottom());
		} else {
			this.headerHeight = 0;
		}
	}

	/**
	 * 上拉或下拉活动
	 *
	 * @param expectOffset  上下拉距离改变
	 */
	protected void pullBy(float expectOffset) {
		// A negative offset is an upward move. If it would carry scrollY to 0 or beyond, the
		// layout is clamped at 0. For example, scrollY -30 with offset -40 gives 10, so the layout
		// stops at 0.
		if (expectOffset < 0 && getScrollY() - expectOffset >= 0) {
			scrollTo(0, 0);
		} else {
			scrollBy(0, -((int) expectOffset));

			int absRealOffset = Math.abs(getScrollY());

			if (!isRefreshing()) {
				// With headerHeight 120, scrollY -130 gives RELEASE_TO_REFRESH and -80 gives
				// PULL_TO_REFRESH. While REFRESHING, the state is left unchanged.
				if (absRealOffset >= headerHeight) {
					state = PullState.RELEASE_TO_REFRESH;
				} else {
					state = PullState.PULL_TO_REFRESH;
				}
				headerLayout.setState(state);
			}
		}
	}

	/**
	 * refreshableView 布局参数改变
	 */
	protected void setRefreshableViewHeight(int w, int h) {
		// The content gets the full height of this layout, so with the header pushed above by
		// padding it fills the visible area. A layout pass is requested only when the height
		// actually differs.
		if (refreshableView != null) {
			/*设置下拉刷新部分的布局参数*/
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableView
					.getLayoutParams();
			if (lp.height != h) {
				lp.height = h;
				refreshableView.requestLayout();
			}
		}
	}

    /*
   判断是否能进行下拉刷新
    */
	protected abstract boolean isReadyToPull();

	protected abstract View createRefreshableView(Context context,
												  Object... params);

	public void refresh() {
		post(new RefreshTask(this));
	}

	/** 重置头部 */
	protected void resetHeader() {
		int absOffset = Math.abs(getScrollY());
		boolean refreshing = isRefreshing();

		// While refreshing, a pull no deeper than headerHeight scrolls back to 0, and a deeper one
		// settles at -headerHeight so the header stays fully shown. For example, with headerHeight
		// 120, refreshing at -150 settles at -120. When not refreshing, the layout always returns
		// to 0.
		if ((refreshing) && (absOffset <= this.headerHeight)) {
			smoothScrollTo(0);
		} else if (refreshing) {
			smoothScrollTo(-headerHeight);
		} else {
			smoothScrollTo(0);
		}
	}

	protected void startRefreshing() {
		// The guard prevents a second start and a duplicate listener notification while already
		// REFRESHING.
		if (!isRefreshing()) {
			if (headerLayout != null) {
				headerLayout.setState(PullState.REFRESHING);
			}
			state = PullState.REFRESHING;
			if (refreshListener != null) {
				// The listener is reached through NotifyRefreshTask 150 ms later, the same length
				// as smoothScrollTo's animation.
				postDelayed(new NotifyRefreshTask(this), 150L);
			}
		}
	}

	protected boolean isRefreshing() {
		return state == PullState.REFRESHING;
	}

	/**
	 * 刷新完成,重置状态
	 */
	public void onRefreshComplete() {
		if (isRefreshing()) {
			// The state becomes RESET before resetHeader runs, so resetHeader sees no refresh and
			// scrolls back to 0.
			state = PullState.RESET;
			postDelayed(new ResetStateTask(this), 150L);
			resetHeader();
		}
	}

	public BaseHeaderLayout getHeaderLoadingLayout() {
		return headerLayout;
	}

	public View getRefreshableView() {
		return refreshableView;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================


	/**
	 * @return Return true to intercept the event instead of passing it to the children.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Defaults to true, so every event is intercepted while a scroll animation runs.
		boolean result = true;

		if (animating) {
			touchTracking = false;
		} else {
			if ((ev.getAction() == MotionEvent.ACTION_CANCEL)
					|| (ev.getAction() == MotionEvent.ACTION_UP)) {
				// At the end of the gesture, the pull is released and the child receives the
				// event.
				pulling = false;
				result = false;
			} else {
				// Once pulling is true, later moves skip this block and keep returning true, so
				// the rest of the gesture goes to onTouchEvent.
				if ((ev.getAction() == MotionEvent.ACTION_DOWN) || (!pulling)) {
					switch (ev.getAction()) {

						case MotionEvent.ACTION_MOVE:
                            //移动
							if (touchTracking) {
								float offset = ev.getY() - touchDownY;
								// A move must exceed touchSlop unless the view is refreshing, when
								// any move is evaluated. pulling becomes true if the header is
								// already partly shown or the finger moved down. It keeps its old
								// value when the content is not ready to pull.
								if ((Math.abs(offset) > this.touchSlop) || (isRefreshing())) {
									touchDownY = ev.getY();
									if (isReadyToPull()) {
										pulling = ((Math.abs(getScrollY()) > 0) || (offset > 0.5F));
									}
								}
							}
							break;

						case MotionEvent.ACTION_DOWN:
                            //按下
							touchDownY = ev.getY();
							pulling = false;
							touchTracking = true;
							break;

						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							touchTracking = false;
							break;

						default:
							break;
					}
					result = pulling;
				}
			}
		}
		return result;
	}

	/**
	 * 当视图改变大小时，
	 * 更新头的高度
	 * 并设置refreshableView排除头带
	 */
	@Override
	protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// On every size change, the header height is re-read and the hiding padding reapplied. The
		// content is then resized, and a RequestLayoutTask is posted to run after this pass.
		updateHeaderHeight();
		setRefreshableViewHeight(w, h);
		post(new RequestLayoutTask(this));
	}


/*
监听ACTION_MOVE事件，计算出偏移值apparentOffset，并调用pullBy方法执行下拉操作。
*/


	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		if (this.animating) {
			this.touchTracking = false;
		} else {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.touchDownY = ev.getY();
					this.pulling = false;
					this.touchTracking = true;
					result = false;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (this.touchTracking) {
						this.touchTracking = false;
						if (this.pulling) {
							this.pulling = false;
							if (isReadyToPull()) {
								// Only a release in RELEASE_TO_REFRESH starts refreshing. In every
								// ready case, resetHeader then settles the header.
								if (this.state == PullState.RELEASE_TO_REFRESH) {
									startRefreshing();
									result = true;
								} else {
									result = false;
								}

								resetHeader();
							} else {
								result = false;
							}
						} else {
							result = false;
						}
					} else {
						result = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (this.touchTracking) {

						// This is the delta since the previous move. Halving it makes the header
						// follow at half the finger's speed, so 40px of finger travel moves it
						// 20px.
						float apparentOffset = (ev.getY() - this.touchDownY);

						this.touchDownY = ev.getY();
						if (isReadyToPull()) {
							pullBy(apparentOffset / 2.0F);
							result = true;
						} else {
							// When the content is not ready to pull, the move is handed back and
							// the pull flag is dropped.
							this.pulling = false;
							result = false;
						}
					} else {
						result = false;
					}
					break;
				default:
					result = false;
					break;
			}
		}
		return result;
	}

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
