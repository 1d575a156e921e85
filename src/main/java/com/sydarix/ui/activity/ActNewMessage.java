/*
 * Screen that lists entries in one ListView under two radio tabs, switching between a
 * ContactListAdapter and a SelectableContactAdapter. A FriendListPresenterImpl2 is built in
 * initViewsAndEvents with this activity as its ChoiceView. The activity forwards taps, tab
 * changes, search text and the done button to it. The presenter calls back through the ChoiceView
 * methods to set tab titles, fill or refresh either adapter, set the title, open ActChat or close
 * the screen. Views must be bound before initViewsAndEvents runs, because every listener is
 * attached there.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.entity.Contact;
import com.sydarix.presenter.JobSelectView;
import com.sydarix.presenter.impl.FriendListPresenterImpl2;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ContactListAdapter;
import com.sydarix.ui.adapter.SelectableContactAdapter;
import com.sydarix.view.ChoiceView;
import com.sydarix.widgets.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 显示联系人和公司信息
 */
public class ActNewMessage extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        ChoiceView,
        ClearEditText.OnTextChangedListener {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.tv_mid)
    TextView m_tvMid;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.contacts_button)
    RadioButton mContactsButton;
    @BindView(R.id.company_button)
    RadioButton mCompanyButton;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.tv_empty_view)
    TextView m_tvEmptyView;
    @BindView(R.id.et_search)
    ClearEditText m_etSearch;
    @BindView(R.id.btn_done)
    Button m_btnDone;

    /**
     * Both adapters live for the whole screen; only the one last passed to setAdapter is shown.
     */
    ContactListAdapter contactAdapter;
    SelectableContactAdapter companyAdapter;

    JobSelectView presenter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_new_message;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before the listeners below are attached, since each callback
        // forwards straight to it.
        presenter = new FriendListPresenterImpl2(mContext, this);

        mRadioGroup.setOnCheckedChangeListener(this);
        m_etSearch.setOnTextChangedListener(this);

        contactAdapter = new ContactListAdapter(mContext, true);
        companyAdapter = new SelectableContactAdapter(mContext, true);

        // The ListView shows m_tvEmptyView whenever its adapter is absent or has no items, which
        // covers the time before either list is set.
        mListView.setEmptyView(m_tvEmptyView);
        mListView.setOnItemClickListener(this);

        m_btnDone.setOnClickListener(this);

        // Runs after the adapters and listeners exist, so any ChoiceView callback it makes finds
        // them ready.
        presenter.showLoading();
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // The done button only calls presenter.clearSelection; any other clicked id falls
                // through.
                presenter.clearSelection();
                break;
        }
    }

    @Override
    public void setTabTitles(List<String> list) {
        // Expects at least two titles: index 0 labels the contacts tab and index 1 the company
        // tab; a shorter list throws IndexOutOfBoundsException.
        mContactsButton.setText(list.get(0));
        mCompanyButton.setText(list.get(1));
    }

    @Override
    public void showContactsTab() {
        mContactsButton.setChecked(true);
    }

    @Override
    public void setContactsList(List<Contact> list) {
        contactAdapter.setContacts(list);
        // Setting the adapter again replaces whatever list was shown, so whichever of
        // setContactsList or setCompanyList ran last decides what is visible.
        mListView.setAdapter(contactAdapter);
    }

    @Override
    public void setCompanyList(List<Contact> list) {
        companyAdapter.setContacts(list);
        mListView.setAdapter(companyAdapter);
    }

    @Override
    public void openChat(Bundle bundle) {
        readyGo(ActChat.class, bundle);
    }

    @Override
    public void postRefreshEvent() {
        // Posts to the default EventBus an EventCenter carrying code 5; this screen's own doEvent
        // does nothing with events.
        EventBus.getDefault().post(new EventCenter<>(5));
    }

    @Override
    public void loadContacts() {
        presenter.selectAll();
    }

    @Override
    public boolean isContactsChecked() {
        return mContactsButton.isChecked();
    }

    @Override
    public boolean isCompanyChecked() {
        return mCompanyButton.isChecked();
    }

    @Override
    public void refreshCompanyList() {
        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshContactsList() {
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMidTitle(int resId) {
        m_tvMid.setText(resId);
    }

    @Override
    public void closeScreen(Intent data) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Choosing the contacts tab calls presenter.hideLoading and choosing the company tab calls
        // presenter.refreshList; any other id does nothing.
        switch (checkId) {
            case R.id.contacts_button:
                presenter.hideLoading();
                break;
            case R.id.company_button:
                presenter.refreshList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is chosen by which tab is checked, not by which adapter the ListView holds,
        // so position indexes that tab's list; with neither tab checked, a tap is ignored.
        if (mContactsButton.isChecked()) {
            Contact contact = contactAdapter.getContact(position);
            presenter.showItemAt(contact, position);
        } else if (mCompanyButton.isChecked()) {
            Contact contact = companyAdapter.getContact(position);
            presenter.showItemAt(contact, position);
        }
    }

    @Override
    public void onTextEdited(View view, String text) {
        // Each change of search text is passed whole to presenter.showMessage.
        presenter.showMessage(text);
    }

}
