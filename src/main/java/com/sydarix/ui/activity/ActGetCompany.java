/*
 * Searches and picks companies: the list shows a CompanyAdapter whose rows come from
 * showCompanies, and a ClearEditText drives the search. Each user action goes to a
 * CompanySearchPresenter: the add icon, a row tap, each text edit and the keyboard's done action
 * each call a different presenter method. The activity offers the presenter getKeyword,
 * getCompanies and finishWithResult. A keyword passed in the starting intent is kept and sent
 * along with each text edit.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.ContactListView;
import com.sydarix.presenter.impl.CompanySearchPresenter;
import com.sydarix.view.ListView2;
import com.sydarix.entity.Company;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.CompanyAdapter;
import com.sydarix.widgets.ClearEditText;

import java.util.List;

public class ActGetCompany extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ListView2, ClearEditText.OnTextChangedListener {

    @BindView(R.id.container)
    LinearLayout mContainer;

    @BindView(R.id.et_content)
    ClearEditText m_etContent;

    @BindView(R.id.iv_add)
    ImageView m_ivAdd;

    @BindView(R.id.list_view)
    ListView mListView;

    CompanyAdapter adapter;
    ContactListView presenter;

    /**
     * Set once from the intent extras; unlike getKeyword, it does not follow what the user types.
     */
    String keyword;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString yields null when EXTRA_KEY is missing, and that null then goes to
        // showNotice.
        keyword = extras.getString("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_get_company;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new CompanySearchPresenter(mContext, this);
        adapter = new CompanyAdapter(mContext);
        m_ivAdd.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        m_etContent.setOnTextChangedListener(this);
        m_etContent.setOnEditorActionListener(this);
        mListView.setAdapter(adapter);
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
        switch (v.getId()) {
            case R.id.iv_add:
                // Passes the raw, untrimmed field text together with the adapter's current list,
                // unlike getKeyword, which trims.
                presenter.showContacts(m_etContent.getText().toString(), adapter.getDatas());
                break;
        }
    }

    @Override
    public void finishWithResult(Intent data) {
        // The result is set before finish so the caller receives RESULT_OK with data.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showCompanies(List<Company> companies) {
        adapter.setDatas(companies);
    }

    @Override
    public String getKeyword() {
        return m_etContent.getText().toString().trim();
    }

    @Override
    public List<Company> getCompanies() {
        return adapter.getDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a Company; another type would throw
        // ClassCastException.
        presenter.addContact((Company) adapter.getItem(position));
    }

    @Override
    public void onTextEdited(View v, String text) {
        // Fires on each text change with both the launch keyword and the new text.
        presenter.showNotice(keyword, text);
    }

    @Override
    public void showToast2(String str) {
        // The HUD is kept in the inherited progressHud field so hideLoading can dismiss it; being
        // cancellable, the user can also dismiss it.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(str)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showDialog(String str) {
        showToast(str);
    }

    @Override
    public void showLoading(String str) {
        showToast(str);
    }

    @Override
    public void hideLoading() {
        // Dismisses the HUD most recently stored by showToast2.
        progressHud.dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_content:
                // Only the done action clears; other actions on this field do nothing here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.clearContacts();
                }
                break;
        }
        // Returning true reports every editor action as handled, whatever the view or action id.
        return true;
    }
}
