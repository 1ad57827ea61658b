/*
 * Supplies one fragment per ComponentSpec in the list to a ViewPager. It reuses a fragment already
 * registered under the target class's simple name, and otherwise builds one reflectively. The page
 * count follows the list given to the constructor.
 */
package com.quametec.activity.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.quametec.activity.bean.ComponentSpec;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	private List items;
	private FragmentManager fragmentManager;
	final NavTabFragment fragment;

	public TabPagerAdapter(NavTabFragment fragment, FragmentManager fm, List items) {
		super(fm);
		this.fragment = fragment;
		this.fragmentManager = fm;
		this.items = items;
	}

	public int getCount() {
		// A null or empty list yields zero pages, so getItem is never asked for a position.
		return this.items != null && !this.items.isEmpty() ? this.items.size()
				: 0;
	}

	public Fragment getItem(int position) {
		ComponentSpec spec = (ComponentSpec) this.items.get(position);
		// The tag is the simple class name, so a spec targeting ExchangeFragment looks up the tag
		// "ExchangeFragment".
		Fragment fragment = this.fragmentManager.findFragmentByTag(spec
				.getTargetClass().getSimpleName());
		Log.d(NavTabFragment.TAG,
				"------name=" + spec.getTargetClass().getSimpleName()
						+ "------fragment=" + fragment);
		if (fragment == null) {
			try {
				// newInstance needs an accessible no-argument constructor on the target class.
				fragment = (Fragment) spec.getTargetClass().newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return fragment;
	}
}
