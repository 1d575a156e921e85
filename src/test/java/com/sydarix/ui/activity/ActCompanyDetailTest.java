package com.sydarix.ui.activity;

import static com.sydarix.ui.activity.CompanyPages.openMyCompany;
import static com.sydarix.ui.activity.CompanyPages.openTab;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static com.sydarix.ui.activity.CompanyPages.waitForText;
import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.Product;
import com.sydarix.entity.UserProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActCompanyDetailTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void myCompanyShowsItsHeaderAndEveryTab() {
        CompanyPages.registerAcmeAndBeta();
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        Product bag = new Product();
        bag.setCompanyId(ann.getPosition());
        bag.setUserId(ann.getRealName());
        bag.setProductName("Red bag");
        AppHost.post(ApiRequestBuilder.getInstance().buildProductAddRequest(bag));
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyCommentAddRequest(
                ann.getPosition(), "", "Fast delivery", bob.getPosition(), bob.getRealName(), 4f, 5f, 3f, 4f));

        ActCompanyDetail page = openMyCompany("ann@acme.test", "secret1", "Acme Ltd");
        assertEquals("Shanghai, China", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0f);
        waitForText(tabs(page), "1 Main St");
        openTab(page, 1);
        waitForText(tabs(page), "Ann Lee");
        openTab(page, 2);
        waitForText(tabs(page), "Red bag");
        openTab(page, 3);
        waitForText(tabs(page), "New bags in stock");
        openTab(page, 4);
        waitForText(tabs(page), "Fast delivery");
    }
}
