/*
 * A screen for starting a group chat. It lists contacts with a search box and a topic field, and
 * passes every list tap, text edit and next-button click to a presenter. The presenter calls back
 * to fill the list, change the toolbar title, switch the next button, open ActAddToChat or finish.
 * Loading starts as soon as the views are wired, and a bus event with code 30 asks the presenter
 * to refresh. The adapter is the shared state: taps are resolved by position in it, and
 * getSelectedContacts reads its list.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.JobListView;
import com.sydarix.presenter.impl.FriendListPresenterImpl;
import com.sydarix.view.ProductListView;
import com.sydarix.entity.Contact;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.SelectableContactAdapter;
import com.sydarix.widgets.ClearEditText;

import java.util.List;

public class ActNewGroupChat
    extends BaseActivity
    implements ProductListView, AdapterView.OnItemClickListener, View.OnClickListener,
               ClearEditText.OnTextChangedListener {

    @BindView(R.id.btn_next)
    Button m_btnNext;

    @BindView(R.id.et_topic)
    ClearEditText m_etTopic;

    @BindView(R.id.et_search)
    ClearEditText m_etSearch;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.tv_mid)
    TextView m_tvToolbarTitle;

    /**
     * Built in initViewsAndEvents, with this activity passed as both constructor arguments.
     */
    JobListView mPresenter;
    SelectableContactAdapter mAdapter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_new_group_chat;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mPresenter = new FriendListPresenterImpl(this, this);

        mAdapter = new SelectableContactAdapter(mContext, true);
        mAdapter.hideCompany();

        // The empty view is attached before the adapter, so an empty contact list shows mEmptyView
        // in place of rows.
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        m_btnNext.setOnClickListener(this);
        m_etSearch.setOnTextChangedListener(this);
        m_etTopic.setOnTextChangedListener(this);

        // Loading starts last, after the adapter and listeners are in place, so contacts sent back
        // through displayContacts have somewhere to go.
        mPresenter.showLoading();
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
        // The event bus must stay bound here, or doEvent never sees code 30 and the screen does
        // not close after the group chat is made.
        return true;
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
    protected View getLoadingTargetView() {
        // Returns null, so this screen offers no loading target view.
        return null;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Only code 30 is handled; every other event code is ignored.
        switch (event.getEventCode()) {
            case 30:
                mPresenter.refreshList();
                break;
        }
    }

    @Override
    public void displayContacts(List<Contact> contacts) {
        // The new list must be followed by notifyDataSetChanged, or the ListView keeps drawing the
        // old rows.
        mAdapter.setContacts(contacts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void openAddToChat(Bundle extras) {
        readyGo(ActAddToChat.class, extras);
    }

    @Override
    public void refreshList() {
        // Redraws the rows from the data the adapter already holds, without replacing its list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setToolbarTitle(int resId) {
        m_tvToolbarTitle.setText(resId);
    }

    @Override
    public void finishWithResult(Intent result) {
        finish();
    }

    @Override
    public void disableNext() {
        // setEnabled(false) and the faded background change together here, and enableNext restores
        // both.
        m_btnNext.setEnabled(false);
        m_btnNext.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void enableNext() {
        m_btnNext.setEnabled(true);
        m_btnNext.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public List<Contact> getSelectedContacts() {
        // Returns whatever list the adapter holds right now.
        return mAdapter.getContacts();
    }

    @Override
    public String getTopic() {
        return m_etTopic.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The next button is passed to the presenter's hideLoading.
                mPresenter.hideLoading();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, so that list must match the rows on screen.
        // The contact and its position go to the presenter together.
        mPresenter.showItemAt(mAdapter.getContact(position), position);
    }

    @Override
    public void onTextEdited(View v, String target) {
        // Both text fields share this listener, so the view id chooses the call: search goes to
        // showMessage, topic to showNotice, each with the text as received.
        switch (v.getId()) {
            case R.id.et_search:
                mPresenter.showMessage(target);
                break;

            case R.id.et_topic:
                mPresenter.showNotice(target);
                break;
        }
    }
}
