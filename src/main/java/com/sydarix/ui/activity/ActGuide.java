/*
 * Shows a three-page welcome pager and opens ActLogin once the user tries to move past the last
 * page. The pages are FrgGuide fragments built from drawables and held in a fixed list that the
 * adapter reads from. A scroll-state listener and the isPageSettled flag together decide when the
 * walk-through ends, and onGuideFinished does the navigation with no bundle.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.view.BundleView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.fragment.FrgGuide;

import java.util.ArrayList;
import java.util.List;

public class ActGuide extends BaseActivity implements BundleView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    FragmentPagerAdapter pagerAdapter;

    /**
     * False only between a drag starting and the next settle or idle.
     */
    boolean isPageSettled;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_guide;
    }

    @Override
    protected void initViewsAndEvents() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(FrgGuide.newInstance(R.drawable.wel_1));
        fragments.add(FrgGuide.newInstance(R.drawable.wel_2));
        fragments.add(FrgGuide.newInstance(R.drawable.wel_3, true));

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, here 3, keeps every page on either side alive, so no
        // page is torn down while paging.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // With three pages the last index is 2. Swiping from the second page to
                        // the third goes DRAGGING, SETTLING, IDLE, so the flag is true and nothing
                        // happens. A drag on the last page that ends without a settle reaches IDLE
                        // with the flag false and finishes the guide.
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !isPageSettled) {
                            onGuideFinished(null);
                        }
                        // Set after the check so further idle events on the last page do not open
                        // the login screen again.
                        isPageSettled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isPageSettled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isPageSettled = true;
                        break;
                }
            }
        });
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return false;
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
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Paired with toggleOverridePendingTransition returning true above.
        return BaseAppCompatActivity.TransitionMode.FADE_EX;
    }

    @Override
    public void onGuideFinished(Bundle bundle) {
        // The pager passes null, so ActLogin starts without extras from here.
        readyGo(ActLogin.class, bundle);
    }

}
