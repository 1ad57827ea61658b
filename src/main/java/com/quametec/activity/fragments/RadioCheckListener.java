/*
 * Reacts to a tab being checked in a NavTabFragment's radio group by moving the indicator,
 * switching the pager page and scrolling the strip, then writing the new position back into the
 * fragment's shared fields.
 */
package com.quametec.activity.fragments;

import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final NavTabFragment fragment;

	RadioCheckListener(NavTabFragment fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---------checkedId=" + checkedId);
		// The checked id is used as a child index, which holds because NavTabFragment sets each
		// button's id to its index; ids with no matching child, such as -1 when the group is
		// cleared, are ignored.
		if (this.fragment.radioGroup.getChildAt(checkedId) != null) {
			this.fragment.currRadioId = checkedId;
			this.fragment.currPageId = checkedId;
			int toXDelta = this.fragment.itemWidth * checkedId;
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---2------currentIndicatorLeft=" + this.fragment.currentIndicatorLeft);
			// Starts from the last stored indicator offset so moves chain; for example, going from
			// index 1 to index 3 with itemWidth 540 animates from 540 to 1620.
			TranslateAnimation animation = new TranslateAnimation(this.fragment.currentIndicatorLeft, toXDelta, 0.0F, 0.0F);
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---2------toXDelta=" + toXDelta);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100L);
			animation.setFillAfter(true);
			this.fragment.indicator.startAnimation(animation);
			this.fragment.viewPager.setCurrentItem(checkedId);
			this.fragment.currentIndicatorLeft = this.fragment.itemWidth * checkedId;
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---3------relativeLayout.width=" + this.fragment.navLayout.getWidth());
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---3------relativeLayout.getMeasuredWidth=" + this.fragment.navLayout.getMeasuredWidth());
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---3------syncHorizontalScrollView.width=" + this.fragment.scrollView.getWidth());
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---3------syncHorizontalScrollView.getScrollX=" + this.fragment.scrollView.getScrollX());
			Log.d(NavTabFragment.TAG, "radioGroup.onCheckedChanged---3------syncHorizontalScrollView.getMeasuredWidth=" + this.fragment.scrollView.getMeasuredWidth());
			// Same scroll rule as NavTabFragment.onResume: index 4 with itemWidth 540 scrolls to
			// 1080, while index 0 or 1 targets a negative offset toward the left end.
			if (checkedId > 1) {
				this.fragment.scrollView.smoothScrollTo(this.fragment.itemWidth * (checkedId - 2), 0);
			} else {
				this.fragment.scrollView.smoothScrollTo(-this.fragment.itemWidth * 2, 0);
			}

			this.fragment.logButtonLefts();
		}

	}
}
