/*
 * Robolectric tests of company ratings. Another company's user opens Acme's page from the feed and
 * goes to the ranking tab at index 4. There the user either rates Acme through ActCommentRanking
 * or finds no rate link. Results are read back from the tab's texts and from the ranking
 * fragment's rating bar.
 */
package com.sydarix.ui.activity;

import static com.sydarix.AppHost.waitForText;
import static com.sydarix.ui.activity.CompanyPages.findText;
import static com.sydarix.ui.activity.CompanyPages.openFromFeed;
import static com.sydarix.ui.activity.CompanyPages.openTab;
import static com.sydarix.ui.activity.CompanyPages.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.RatingBar;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.fragment.FrgCompanyRanking;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActCommentRankingTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aBuyersRatingOfASupplierIsListedOnItsRankingTab() {
        CompanyPages.registerAcmeAndBeta();
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");
        openTab(page, 4);
        // The test waits for the rate link so the tap below does not run before the tab has
        // loaded.
        waitForText(tabs(page), page.getString(R.string.lf_rate));

        findText(tabs(page), page.getString(R.string.lf_rate)).performClick();
        ActCommentRanking rate = AppHost.follow(ActCommentRanking.class);
        // Submit starts disabled, before any rating has been given.
        assertFalse(rate.findViewById(R.id.btn_submit).isEnabled());
        ((RatingBar) rate.findViewById(R.id.rating_bar_communication)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.rating_bar_quality)).setRating(5);
        ((EditText) rate.findViewById(R.id.et_text)).setText("Good bags");
        rate.findViewById(R.id.btn_submit).performClick();
        // The rating screen finishing shows the submit went through. The new comment then appears
        // on the page's tab without the page being reopened.
        AppHost.waitFor("the rating screen to close", rate::isFinishing);
        waitForText(tabs(page), "Good bags");
    }

    @Test
    public void aSupplierCannotRateAnotherSupplier() {
        CompanyPages.registerAcmeAndBeta();
        AppHost.registerCompany("cy@gamma.test", "secret3", "Gamma Ltd", "2");
        ActCompanyDetail page = openFromFeed("cy@gamma.test", "secret3", "Acme Ltd");
        openTab(page, 4);
        // Waiting for the comment count "0" proves the tab has loaded. Without it, the missing
        // rate link below could just be a tab still loading.
        waitForText(tabs(page), page.getString(R.string.company_ranking_comment, "0"));

        assertNull(findText(tabs(page), page.getString(R.string.lf_rate)));
    }

    @Test
    public void aRatingChangesTheAveragesShown() {
        UserProfile[] admins = CompanyPages.registerAcmeAndBeta();
        // One earlier rating with every score at 2 makes the first average 2.
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyCommentAddRequest(admins[0].getPosition(), "",
                "Slow answers", admins[1].getPosition(), admins[1].getRealName(), 2f, 2f, 2f, 2f));
        ActCompanyDetail page = openFromFeed("bob@beta.test", "secret2", "Acme Ltd");
        openTab(page, 4);
        waitForText(tabs(page), "Slow answers");
        RatingBar communication = AppHost.fragment(page, FrgCompanyRanking.class).getView().findViewById(R.id.rating_bar_communication);
        assertEquals(2f, communication.getRating(), 0f);

        findText(tabs(page), page.getString(R.string.lf_rate)).performClick();
        ActCommentRanking rate = AppHost.follow(ActCommentRanking.class);
        ((RatingBar) rate.findViewById(R.id.rating_bar_communication)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_text)).setText("Better now");
        rate.findViewById(R.id.btn_submit).performClick();
        waitForText(tabs(page), page.getString(R.string.company_ranking_comment, "2"));
        // The two communication scores, 2 and 4, average (2 + 4) / 2 = 3, and the count reads 2.
        // The bar object was taken before the new rating, so the fragment must update it in place.
        assertEquals(3f, communication.getRating(), 0f);
    }
}
