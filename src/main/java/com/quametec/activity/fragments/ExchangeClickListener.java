/*
 * Maps a click on one of six amount views to a fixed amount passed to the owning exchange
 * fragment's onAmountSelected. The listener holds only that fragment and keeps no state of its
 * own.
 */
package com.quametec.activity.fragments;

import android.view.View;

import com.lanrovo.activity.R;

final class ExchangeClickListener implements View.OnClickListener {
	final ExchangeFragment fragment;

	ExchangeClickListener(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_dh_main_10:
			this.fragment.onAmountSelected(10);
			break;
		case R.id.activity_dh_main_20:
			this.fragment.onAmountSelected(20);
			break;
		case R.id.activity_dh_main_30:
			this.fragment.onAmountSelected(30);
			break;
		case R.id.activity_dh_main_50:
			this.fragment.onAmountSelected(50);
			break;
		case R.id.activity_dh_main_100:
			this.fragment.onAmountSelected(100);
			break;
		case R.id.activity_dh_main_500:
			this.fragment.onAmountSelected(500);
			break;
		// Any other view id falls back to 20, so attaching this listener to an unexpected view
		// still selects an amount.
		default:
			this.fragment.onAmountSelected(20);
		}

	}
}
