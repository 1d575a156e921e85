/*
 * Pages a list of ready-made views: each page's view is added to the container when needed and
 * removed when destroyed.
 */
package com.sydarix.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
    private List<View> pages;

    /**
     * With this constructor pages stays null, so getCount reports 0.
     */
    public GuideViewPagerAdapter() {
    }

    public GuideViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return (pages != null ? pages.size() : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which lets isViewFromObject match pages by
        // identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
