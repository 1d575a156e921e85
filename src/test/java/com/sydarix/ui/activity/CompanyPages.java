package com.sydarix.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;

/** How the tests of the company page reach it and its tabs, as a user does. */
final class CompanyPages {

    private CompanyPages() {
    }

    /** Ann's supplier Acme, with a post in the feed, and Bob's buyer Beta. */
    static void registerAcmeAndBeta() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsAddRequest(
                ann.getPosition(), ann.getRealName(), "", "New bags in stock", "", "2", "0.0", "0.0", ""));
    }

    /** Acme and Beta as partners: Beta asked, Acme accepted. */
    static void makePartners() {
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        UserProfile bob = AppHost.account("bob@beta.test", "secret2");
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(
                bob.getRealName(), bob.getPosition(), ann.getPosition(), "Hi"));
        AppHost.post(ApiRequestBuilder.getInstance().buildCompanyFriendsModifyStateRequest(
                ann.getRealName(), ann.getPosition(), bob.getPosition(), "1"));
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForText(View root, String text) {
        AppHost.waitFor("\"" + text + "\" on screen", () -> findText(root, text) != null);
    }

    /** The pager that holds the page's tabs. */
    static View tabs(ActCompanyDetail page) {
        return page.findViewById(R.id.id_stickynavlayout_viewpager);
    }

    static void openTab(ActCompanyDetail page, int index) {
        ((ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(index).performClick();
    }

    private static ActCompanyDetail followPage(String companyName) {
        ActCompanyDetail page = AppHost.follow(ActCompanyDetail.class);
        waitForText(page.findViewById(R.id.tv_company_name), companyName);
        return page;
    }

    /** Logs in and opens the user's own company from the account tab's company row. */
    static ActCompanyDetail openMyCompany(String email, String password, String companyName) {
        ActMain main = AppHost.logIn(email, password);
        main.findViewById(R.id.rbtn5).performClick();
        AppHost.waitFor("the account tab", () -> main.findViewById(R.id.tv_my_profile) != null);
        main.findViewById(R.id.tv_my_profile).performClick();
        return followPage(companyName);
    }

    /** Logs in and opens a company from its post in the feed. */
    static ActCompanyDetail openFromFeed(String email, String password, String companyName) {
        ActMain main = AppHost.logIn(email, password);
        View feed = main.findViewById(R.id.fragment_container);
        waitForText(feed, companyName);
        findText(feed, companyName).performClick();
        return followPage(companyName);
    }
}
