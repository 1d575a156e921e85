/*
 * Fragment that shows one web page in a ProgressWebView. newInstance stores the URL under
 * "EXTRA_URL", and initViewsAndEvents loads it once Butter Knife has bound the view.
 * getLoadingTargetView returns null and the event bus is not used.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.widgets.ProgressWebView;

/**
 * WebFragment
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class FrgWebView extends BaseFragment {

    public static FrgWebView newInstance(String url) {
        FrgWebView fragment = new FrgWebView();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.progress_web_view)
    ProgressWebView mWebView;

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
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Throws if the fragment was created without arguments; a stored null URL is passed
        // through to loadPage as it is.
        mWebView.loadPage(getArguments().getString("EXTRA_URL"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_web_view;
    }

    @Override
    protected void doEvent(EventCenter center) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}
