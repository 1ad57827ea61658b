/*
 * Supplies a FragmentPagerAdapter from a caller-supplied raw list, casting each element to
 * Fragment on demand. The list is kept by reference, so its current size is what getCount reports.
 */
package com.quametec.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FragmentPageAdapter extends FragmentPagerAdapter {
    private ArrayList fragments;

    public FragmentPageAdapter(FragmentManager fm, ArrayList list) {
        super(fm);
        fragments = list;
    }

    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public final int getCount() {
        return fragments.size();
    }

    public final Fragment getItem(int i) {
        // Throws ClassCastException if the element at i is not a Fragment.
        return (Fragment) fragments.get(i);
    }
}
