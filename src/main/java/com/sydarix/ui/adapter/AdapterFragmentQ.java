/*
 * Pages a fixed list of fragments, in list order, in a FragmentPagerAdapter.
 */
package com.sydarix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AdapterFragmentQ<T extends Fragment> extends FragmentPagerAdapter {

    /**
     * The list is held by reference, so the caller's list sets both the page count and the page
     * order.
     */
    private final List<T> fragments;

    public AdapterFragmentQ(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
