/*
 * Lists countries in a CountryAdapter and lets the user jump by letter with a side bar or filter
 * with a text field. A CountryListPresenter receives the row taps and text edits, and the activity
 * offers it getKeyword, showCountries and finishWithResult. The side bar's letter touches come
 * back to scrollToSection.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.CompanyInfoView;
import com.sydarix.presenter.impl.CountryListPresenter;
import com.sydarix.view.IntentListView;
import com.sydarix.entity.Country;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.CountryAdapter;
import com.sydarix.widgets.ClearEditText;
import com.sydarix.widgets.SideBarView;

import java.util.List;

/**
 * 搜索“国家”的界面
 */
public class ActGetCountry extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IntentListView, ClearEditText.OnTextChangedListener, SideBarView.OnTouchingLetterChangedListener {

    @BindView(R.id.container)
    LinearLayout mContainer;

    @BindView(R.id.et_content)
    ClearEditText m_etContent;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.side_bar_view)
    SideBarView mSideBarView;

    @BindView(R.id.tv_dialog)
    TextView m_tvDialog;

    CountryAdapter adapter;
    CompanyInfoView presenter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_get_country;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new CountryListPresenter(mContext, this);
        adapter = new CountryAdapter(mContext);
        mSideBarView.setTextView(m_tvDialog);
        mSideBarView.setOnTouchingLetterChangedListener(this);
        mListView.setOnItemClickListener(this);
        m_etContent.setOnTextChangedListener(this);
        mListView.setAdapter(adapter);
        // The adapter is attached just before, so any data the presenter pushes from here on
        // reaches the list.
        presenter.hideProgress();
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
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
    public void onClick(View v) {

    }

    @Override
    public void finishWithResult(Intent data) {
        // The result is set at once and the finish follows 100 ms later, posted through mContainer
        // on the UI thread.
        setResult(RESULT_OK, data);
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActGetCountry.this.finish();
            }
        }, 100);
    }

    @Override
    public void showCountries(List<Country> countries) {
        adapter.setDatas(countries);
    }

    @Override
    public String getKeyword() {
        // Trimmed text of the filter field, so " Fr " becomes "Fr".
        return m_etContent.getText().toString().trim();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.getTag();
        // The cast assumes every adapter item is a Country.
        presenter.showCompanyInfo((Country) adapter.getItem(position));
    }

    @Override
    public void onTextEdited(View v, String text) {
        // Every edit calls the presenter's showEmptyView regardless of the text, which is not
        // passed along.
        presenter.showEmptyView();
    }

    @Override
    public void scrollToSection(String s) {
        // Only the first character counts, so s must be non-empty; touching "C" looks up the first
        // row for 'C'. A result of -1 means there is no such row, and the list does not move.
        int position = adapter.getPositionForLetter(s.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }
}
