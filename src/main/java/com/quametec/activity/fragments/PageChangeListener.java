/*
 * Keeps a radio-button tab row in step with a ViewPager by clicking the button whose index matches
 * the newly selected page. Only page selection is handled; scroll events are ignored.
 */
package com.quametec.activity.fragments;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NavTabFragment fragment;

	PageChangeListener(NavTabFragment fragment) {
		this.fragment = fragment;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		Log.d(NavTabFragment.TAG, "-----------onPageSelected-------------" + position);
		// The null and child-count check skips pages with no matching button. performClick checks
		// the button and fires its listeners, as a user tap would.
		if (this.fragment.radioGroup != null && this.fragment.radioGroup.getChildCount() > position) {
			RadioButton rb = (RadioButton) this.fragment.radioGroup.getChildAt(position);
			rb.performClick();
		}
	}

	public void onPageScrollStateChanged(int state) {
	}
}
