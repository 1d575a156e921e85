/*
 * Shows a survey as fragment pages in a SmartViewPager and leaves all survey logic to
 * SurveyPresenter2. The presenter supplies the pages through showSurveyPages. Each selected page's
 * fragment is then passed back through addFragment. The operation button stores its text resource
 * id in its tag, and a click sends that id along with the current page index to selectPage. The
 * presenter answers by setting the title, button state, swiping, current page or a delayed finish.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.impl.SurveyPresenter2;
import com.sydarix.presenter.PagerView;
import com.sydarix.view.SurveyView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.AdapterFragmentQ;
import com.sydarix.ui.fragment.FrgSurvey;
import com.sydarix.widgets.SampleImageIndicator;
import com.sydarix.widgets.SmartViewPager;

import java.util.List;

public class ActSurvey extends BaseActivity implements ViewPager.OnPageChangeListener, SurveyView, View.OnClickListener {

    @BindView(R.id.view_pager)
    SmartViewPager mViewPager;
    @BindView(R.id.indicator)
    SampleImageIndicator mIndicator;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.tv_mid)
    TextView m_tvMid;
    @BindView(R.id.btn_operation)
    Button m_btnOperation;

    /**
     * Null until showSurveyPages runs, and onPageSelected reads from it, so pages must be set
     * before any page callback.
     */
    AdapterFragmentQ<FrgSurvey> adapter;
    /**
     * Built in initViewsAndEvents and released through clearPages in onDestroy.
     */
    PagerView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_survey;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new SurveyPresenter2(this, this);
        // 设置滑动监听
        mViewPager.addOnPageChangeListener(this);
        m_btnOperation.setOnClickListener(this);

        // 初始化页面数据
        presenter.refreshPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the base teardown, so the presenter gives up the page fragments it was
        // handed.
        presenter.clearPages();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void showTitle(int res) {
        m_tvMid.setText(res);
    }

    @Override
    public void showSurveyPages(List<FrgSurvey> pages) {
        adapter = new AdapterFragmentQ<>(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every survey fragment alive while it is off
        // screen. With 5 pages, up to 5 pages on each side of the current one are kept.
        mViewPager.setOffscreenPageLimit(pages.size());
        // The two drawables are the normal dot and the focused dot, one dot per page.
        mIndicator.setupWithPager(pages.size(), mViewPager,
                new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // The first page gets the check a page change runs.
        onPageSelected(0);
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        // Only sets SmartViewPager's setCanLeftScroll flag; the Next button still moves pages
        // through setCurrentPage.
        mViewPager.setCanLeftScroll(enabled);
    }

    @Override
    public void disableNextButton() {
        m_btnOperation.setEnabled(false);
        // The disabled state is shown with the 40 percent alpha blue, while enableNextButton
        // restores the solid blue.
        m_btnOperation.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void enableNextButton() {
        m_btnOperation.setEnabled(true);
        m_btnOperation.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public void setButtonText(int res) {
        m_btnOperation.setText(res);
        // The same resource id is kept as the tag because onClick unboxes it and sends it to
        // selectPage. setButtonText must therefore run before the first click.
        m_btnOperation.setTag(res);
    }

    @Override
    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void finishDelayed() {
        // Posted on the container so finish runs on the UI thread after a 350 ms delay.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 350);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hands the fragment now shown to the presenter, looked up through the adapter by its
        // position.
        presenter.addFragment(adapter.getItem(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.btn_operation:
                // Sends the button's current text id and the visible page index, and the presenter
                // decides what that action does.
                presenter.selectPage((int) m_btnOperation.getTag(), mViewPager.getCurrentItem());
                break;
        }
    }
}
