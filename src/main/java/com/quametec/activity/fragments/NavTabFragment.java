/*
 * Abstract base for a screen with a horizontal tab strip of radio buttons above a ViewPager. In
 * onCreate it reads the screen density and calls loadNavItems, where a subclass adds ComponentSpec
 * entries through addNavItem. The set*Id methods fill in the layout and view ids, which start at
 * zero and need to be set before onCreateView inflates. onCreateView builds one radio button per
 * item, each a fixed fraction of the screen wide, and wires the pager adapter and listeners. The
 * selection fields are package-visible, so RadioCheckListener moves the indicator, pager and strip
 * from the same values that onResume uses.
 */
package com.quametec.activity.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanrovo.activity.R;
import com.quametec.activity.bean.ComponentSpec;
import com.quametec.activity.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class NavTabFragment extends Fragment {
	public static final String TAG = NavTabFragment.class.getSimpleName();
	private LayoutInflater inflater;
	private View rootView = null;
	/**
	 * Raw list of ComponentSpec entries, null until the first addNavItem call; its order gives
	 * both the button index and the page index.
	 */
	private List items;
	private int layoutResId;
	private int scrollViewId;
	private int navLayoutId;
	private int radioGroupId;
	private int indicatorId;
	private int leftArrowId;
	private int rightArrowId;
	private int viewPagerId;
	/**
	 * Number of tabs that fit across the screen at once; it divides the screen width in
	 * onCreateView, so setVisibleCount has to run before that and must not be given zero.
	 */
	private int visibleCount = 2;
	private float density;
	/**
	 * Width in pixels of one tab and of the indicator.
	 */
	int itemWidth;
	/**
	 * X offset the indicator was last animated to; the next animation starts from it.
	 */
	int currentIndicatorLeft = 0;
	/**
	 * Index of the checked tab; because each button's id is its index, this is also the page
	 * index.
	 */
	int currRadioId = 0;
	int currPageId = 0;
	RadioGroup radioGroup;
	ViewPager viewPager;
	RelativeLayout navLayout;
	SyncHorizontalScrollView scrollView;
	ImageView indicator;
	private ImageView leftArrow;
	private ImageView rightArrow;
	
	public abstract void loadNavItems();

	public final void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}

	public final void addNavItem(ComponentSpec item) {
		if (this.items == null) {
			this.items = new ArrayList();
		}

		this.items.add(item);
	}

	/**
	 * Debug aid that logs the left edge of each button in the group.
	 */
	public final void logButtonLefts() {
		for (int i = 0; i < this.radioGroup.getChildCount(); ++i) {
			RadioButton b = (RadioButton) this.radioGroup.getChildAt(i);
			Log.d(TAG, "initRadioButtonTextColor()---------b.getLeft()="
					+ b.getLeft());
		}

	}

	public final void setLayoutId() {
		this.layoutResId = R.layout.fragment_order_index;
	}

	public final void setNavLayoutId() {
		this.navLayoutId = R.id.navRelativeLayoutOrder;
	}

	public final void setScrollViewId() {
		this.scrollViewId = R.id.navSyncHorizontalScrollViewOrder;
	}

	public final void setRadioGroupId() {
		this.radioGroupId = R.id.navRadioGroupOrder;
	}

	public final void setIndicatorId() {
		this.indicatorId = R.id.navImageViewIndicatorOrder;
	}

	public final void setLeftArrowId() {
		this.leftArrowId = R.id.navImageViewLeftOrder;
	}

	public final void setRightArrowId() {
		this.rightArrowId = R.id.navImageViewRightOrder;
	}

	public final void setViewPagerId() {
		this.viewPagerId = R.id.navViewPagerOrder;
	}

	/**
	 * Density is read here so that icon size and padding in onCreateView can be converted from dp
	 * to pixels. loadNavItems runs here, before onCreateView, so the items exist when the buttons
	 * are built.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		this.density = displayMetrics.density;
		Log.d(TAG, "onCreate()---------currRadioId=" + this.currRadioId
				+ ",currPageId=" + this.currPageId);
		loadNavItems();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()-----------------------------rootView="
				+ this.rootView);
		if (this.rootView != null) {
			// Reuse the already built view; detach it from its old parent first
			ViewGroup p = (ViewGroup) this.rootView.getParent();
			// A view can have only one parent, so the cached root is removed from its old
			// container before it is returned again; the build branch is skipped and all existing
			// state is kept.
			if (p != null) {
				p.removeView(this.rootView);
			}
		} else {
			Log.d(TAG, "onCreateView()---1--------------------------rootView="
					+ this.rootView);
			this.rootView = inflater.inflate(this.layoutResId, container, false);
			this.navLayout = (RelativeLayout) this.rootView
					.findViewById(this.navLayoutId);
			this.scrollView = (SyncHorizontalScrollView) this.rootView
					.findViewById(this.scrollViewId);
			this.radioGroup = (RadioGroup) this.rootView
					.findViewById(this.radioGroupId);
			this.indicator = (ImageView) this.rootView
					.findViewById(this.indicatorId);
			this.leftArrow = (ImageView) this.rootView
					.findViewById(this.leftArrowId);
			this.rightArrow = (ImageView) this.rootView
					.findViewById(this.rightArrowId);
			this.viewPager = (ViewPager) this.rootView
					.findViewById(this.viewPagerId);
			DisplayMetrics metrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// Example: a screen 1080 pixels wide with visibleCount 2 gives itemWidth 540, and the
			// indicator is sized to match.
			this.itemWidth = metrics.widthPixels
					/ this.visibleCount;
			ViewGroup.LayoutParams indicatorParams = this.indicator
					.getLayoutParams();
			indicatorParams.width = this.itemWidth;
			this.indicator.setLayoutParams(indicatorParams);
			this.inflater = (LayoutInflater) this.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.radioGroup.removeAllViews();
			if (this.items != null && !this.items.isEmpty()) {
				int size = this.items.size();

				for (int i = 0; i < this.items.size(); ++i) {
					RadioButton button = (RadioButton) this.inflater.inflate(
							R.layout.topnav_radiogroup_item, null);
					Resources resources = this.getActivity()
							.getResources();
					Drawable drawable;
					// An id of -1 means no icon; any other id is a drawable resource drawn 20 dp
					// square to the left of the text, for example 40 pixels at density 2.
					if (((ComponentSpec) this.items.get(i)).getId() != -1) {
						drawable = resources.getDrawable(((ComponentSpec) this.items
								.get(i)).getId());
						drawable.setBounds(0, 0, (int) (20.0F * this.density),
								(int) (20.0F * this.density));
						button.setCompoundDrawables(drawable, null,
								null, null);
					}

					// 45 dp of left padding, for example 90 pixels at density 2.
					button.setPadding((int) (45.0F * this.density), 0, 0, 0);
					// The button id equals its index, so the check listener can use the checked id
					// directly as a child index, a page index and an indicator multiplier.
					button.setId(i);
					button.setText(((ComponentSpec) this.items.get(i))
							.getAction());
					button.setLayoutParams(new ViewGroup.LayoutParams(
							this.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
					this.radioGroup.addView(button);
				}

				// The right arrow shows only when the tabs overflow the screen, for example three
				// items with visibleCount 2.
				if (size > this.visibleCount) {
					this.rightArrow.setVisibility(View.VISIBLE);
				} else {
					this.rightArrow.setVisibility(View.GONE);
				}

				ViewGroup.LayoutParams params = this.navLayout
						.getLayoutParams();
				Log.d(TAG, "--1--------params.width=" + params.width
						+ ",params.height" + params.height);
				// The strip is one itemWidth per tab, for example 5 × 540 = 2700 pixels, so it
				// scrolls inside the SyncHorizontalScrollView.
				params.width = this.itemWidth * size;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				this.navLayout.setLayoutParams(params);
				Log.d(TAG, "--2--------params.width=" + params.width
						+ ",params.height" + params.height);
				this.scrollView.setNavViews(this.navLayout, this.leftArrow,
						this.rightArrow, this.getActivity());
			}

			TabPagerAdapter adapter = new TabPagerAdapter(this,
					this.getChildFragmentManager(), this.items);
			this.viewPager.setAdapter(adapter);
			this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
			this.radioGroup
					.setOnCheckedChangeListener(new RadioCheckListener(this));
			// Checking index 0 after the listener is attached runs RadioCheckListener once,
			// placing the indicator and the pager on the first tab.
			this.radioGroup.check(0);
			Log.d(TAG, "onCreateView()----2-------------------------rootView="
					+ this.rootView);
		}

		return this.rootView;
	}

	/**
	 * Replays the selection of currRadioId the same way RadioCheckListener does, restoring the
	 * indicator, page and scroll position when the fragment comes back; nothing happens if that
	 * index has no button.
	 */
	public void onResume() {
		Log.d(TAG, "onResume()---------currRadioId=" + this.currRadioId
				+ ",currPageId=" + this.currPageId);
		int radioId = this.currRadioId;
		Log.d(TAG, "radioGroup.selectedNav---------checkedId=" + radioId);
		if (this.radioGroup.getChildAt(radioId) != null) {
			this.currRadioId = radioId;
			this.currPageId = radioId;
			int toXDelta = this.itemWidth * radioId;
			Log.d(TAG, "selectedNav---1------currentIndicatorLeft="
					+ this.currentIndicatorLeft);
			TranslateAnimation animation = new TranslateAnimation(
					this.currentIndicatorLeft, toXDelta, 0.0F, 0.0F);
			Log.d(TAG, "selectedNav---2------toXDelta=" + toXDelta);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100L);
			animation.setFillAfter(true);
			this.indicator.startAnimation(animation);
			this.viewPager.setCurrentItem(radioId);
			// Stored so the next animation starts where this one ends.
			this.currentIndicatorLeft = this.itemWidth * radioId;
			Log.d(TAG, "selectedNav---3------syncHorizontalScrollView.width="
					+ this.scrollView.getWidth());
			Log.d(TAG,
					"selectedNav---3------syncHorizontalScrollView.getScrollX="
							+ this.scrollView.getScrollX());
			Log.d(TAG,
					"selectedNav---3------syncHorizontalScrollView.getMeasuredWidth="
							+ this.scrollView.getMeasuredWidth());
			// For index 2 and up, the strip scrolls so the checked tab sits two slots from the
			// left; for example, index 3 with itemWidth 540 scrolls to 540. For index 0 or 1 it
			// targets -2 × itemWidth, toward the left end of the strip.
			if (radioId > 1) {
				this.scrollView.smoothScrollTo(this.itemWidth
						* (radioId - 2), 0);
			} else {
				this.scrollView.smoothScrollTo(-this.itemWidth * 2, 0);
			}

			this.logButtonLefts();
		}

		super.onResume();
	}

	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart()---------currRadioId=" + this.currRadioId
				+ ",currPageId=" + this.currPageId);
	}

	public void onStop() {
		Log.d(TAG, "onStop()---------currRadioId=" + this.currRadioId
				+ ",currPageId=" + this.currPageId);
		super.onStop();
	}
}
