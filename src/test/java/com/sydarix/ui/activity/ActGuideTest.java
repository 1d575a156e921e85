package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActGuideTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void threePagesAndTheLastOneOpensLogin() {
        ActGuide guide = Robolectric.buildActivity(ActGuide.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        AppHost.waitFor("the last page", () -> pager.getCurrentItem() == 2);
        ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(R.id.iv_image).performClick();
        AppHost.follow(ActLogin.class);
    }
}
