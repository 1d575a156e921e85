/*
 * Hosts tab fragments in a ViewPager inside a pull-to-refresh layout, with a ViewPagerIndicator
 * for the tab titles. initViewsAndEvents creates a ContactTabPresenter, and setupTabs builds the
 * pager from the titles and fragments it receives. A pull asks the presenter for the current page
 * one second later, and the spinner stops when a bus event with code 5 arrives. Showing the
 * fragment again after it was hidden also asks the presenter for the current page.
 */
package com.sydarix.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.ViewPagerIndicator;
import com.sydarix.R;
import com.sydarix.presenter.PageView;
import com.sydarix.presenter.impl.ContactTabPresenter;
import com.sydarix.view.TabHostView;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.ui.activity.base.BaseFragment;

import java.util.List;

public class FrgContactContainer
        extends BaseFragment
        implements
        BGARefreshLayout.BGARefreshLayoutDelegate,
        TabHostView{

    FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    PageView presenter;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mRefreshLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the show case reloads, using the page index currently selected in the pager.
        if (!hidden) {
            presenter.showPage(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new ContactTabPresenter(mContext, this);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, false));
        presenter.showLoading();
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_contact;
    }
    @Override
    protected void doEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 5:
                // Ends the refresh spinner that a pull started; nothing else in this class ends
                // it.
                mRefreshLayout.endRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload is delayed by 1000 ms on the layout's handler. The runnable checks presenter
        // because presenter is null until initViewsAndEvents has run.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.showPage(mViewPager.getCurrentItem());
                }
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, so no load-more starts from this layout and only pull-to-refresh is
        // active.
        return false;
    }

    @Override
    public void setupTabs(List<String> dataSource, final List<Fragment> fragmentArrays) {
        // The adapter indexes directly into fragmentArrays, so that list must match dataSource in
        // size and order for each title to sit over its page.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrays.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrays.get(position);
            }
        };
        mIndicator.setTabItemTitles(dataSource);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        // The limit equals the tab count, so with four tabs all pages stay created while swiping.
        mViewPager.setOffscreenPageLimit(dataSource.size());
    }
}
