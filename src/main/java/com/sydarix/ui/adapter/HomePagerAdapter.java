/*
 * Pages lazy fragments for the home screen and gives the tab strip each position's icon and title
 * from the matching Category.
 */
package com.sydarix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.sydarix.entity.Category;
import com.sydarix.widgets.PagerSlidingTabStrip;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTitleProvider {

    private List<BaseLazyFragment> pageFragments;
    private List<Category> tabs;

    public HomePagerAdapter(FragmentManager fm, List<BaseLazyFragment> pageFragments, List<Category> tabs) {
        super(fm);
        this.pageFragments = pageFragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    /**
     * Tabs are read at the same position as the fragments. The count comes from pageFragments, so
     * tabs must be at least as long as that list.
     */
    @Override
    public int getPageIconResId(int position) {
        return tabs.get(position).getIconResId();
    }

    @Override
    public int getPageTitleResId(int position) {
        return tabs.get(position).getTitleResId();
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }
}
