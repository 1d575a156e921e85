/*
 * Builds a two-tab contact screen and refreshes a tab's fragment when it is selected. showLoading
 * fills two parallel lists, so title i labels fragment i, with 0 for pending requests and 1 for
 * contacts. It must run before showPage, which reads the fragment list.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sydarix.R;
import com.sydarix.presenter.PageView;
import com.sydarix.ui.fragment.FrgContactContent;
import com.sydarix.ui.fragment.FrgContactPendingRequest;
import com.sydarix.view.TabHostView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentation layer controller to decide model-view and view-model logic
 */
public class ContactTabPresenter implements PageView {
    private Context context = null;
    private TabHostView view = null;

    private List<String> tabTitles;
    private List<Fragment> tabFragments;

    public ContactTabPresenter(Context context, TabHostView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
    }

    @Override
    public void showLoading() {
        tabTitles = new ArrayList<String>();
        tabFragments = new ArrayList<Fragment>();

        tabTitles.add(context.getResources().getString(R.string.contact_pending_request));
        tabTitles.add(context.getResources().getString(R.string.contact_contact));

        tabFragments.add(FrgContactPendingRequest.newInstance());
        tabFragments.add(FrgContactContent.newInstance());

        view.setupTabs(tabTitles, tabFragments);
    }

    /**
     * page indexes the list built by showLoading, and any index outside 0–1 throws
     * IndexOutOfBoundsException. The fragment's concrete type decides which refresh is called.
     */
    @Override
    public void showPage(int page) {
        Fragment fragment = tabFragments.get(page);
        if (fragment instanceof FrgContactPendingRequest) {
            ((FrgContactPendingRequest)fragment).refresh();
        } else if (fragment instanceof FrgContactContent) {
            ((FrgContactContent)fragment).refresh();
        }
    }
}
