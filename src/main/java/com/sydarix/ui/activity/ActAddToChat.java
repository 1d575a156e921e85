/*
 * Contact picker screen with a search field, a contact list with an empty-state view, and a done
 * button. It implements CartView, so AddToChatPresenter can push contacts into the adapter, toggle
 * the done button, set the title, post EventBus events, open ActChat or close with a result.
 * Search text changes, list item taps and the done click are each forwarded as one presenter call,
 * and the presenter reads launch data back through getExtraKey and getExtraValue.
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
import com.sydarix.entity.Contact;
import com.sydarix.presenter.CandidateView;
import com.sydarix.presenter.impl.AddToChatPresenter;
import com.sydarix.view.CartView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ContactListAdapter;
import com.sydarix.widgets.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActAddToChat extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CartView, ClearEditText.OnTextChangedListener {


    @BindView(R.id.et_search)
    ClearEditText m_etSearch;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    @BindView(R.id.tv_mid)
    TextView m_tvTitle;


    /**
     * Created in initViewsAndEvents with this activity as both context and view.
     */
    CandidateView presenter;
    /**
     * Feeds the list view; updateContacts replaces its data and getSelectedContacts reads it back.
     */
    ContactListAdapter contactAdapter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_to_chat;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target is given for this screen.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        presenter = new AddToChatPresenter(this, this);

        contactAdapter = new ContactListAdapter(mContext, true);

        // The empty view shows while the adapter reports no rows, e.g. before the first
        // updateContacts or when a search matches nothing.
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(this);
        m_btnDone.setOnClickListener(this);
        m_etSearch.setOnTextChangedListener(this);
        mListView.setAdapter(contactAdapter);

        // Called last, after the adapter and all listeners are set, so any callback the presenter
        // makes at once finds them ready.
        presenter.showLoading();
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
    public void closeWithResult(Intent intent) {
        // The result intent is set before finish so the caller receives it with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateContacts(List<Contact> contacts) {
        // Replaces the adapter's data and then redraws; without notifyDataSetChanged the list
        // would keep showing old rows.
        contactAdapter.setContacts(contacts);
        contactAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshContacts() {
        // Redraws without new data, for changes made to contact objects already in the adapter.
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void disableDone() {
        m_btnDone.setEnabled(false);
        // Disabled state is shown by the 40 percent alpha blue background; enableDone restores the
        // solid blue.
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void enableDone() {
        m_btnDone.setEnabled(true);
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public void showTitle(int title) {
        m_tvTitle.setText(title);
    }


    @Override
    public void openChat(Bundle options) {
        readyGo(ActChat.class, options);
    }

    @Override
    public void postEvent(int msgCode, Object msgBody) {
        // Unlike the product screen's postEvent, this event carries both a code and a body.
        EventBus.getDefault().post(new EventCenter<>(msgCode, msgBody));
    }


    @Override
    public String getExtraKey() {
        // Both extras are read as strings and are null when the launch intent lacks them.
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    public String getExtraValue() {
        return getIntent().getStringExtra("EXTRA_KEY2");
    }

    @Override
    public List<Contact> getSelectedContacts() {
        // Returns contactAdapter.getContacts() with no filtering done in this method.
        return contactAdapter.getContacts();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_done:
                presenter.hideLoading();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is turned into its contact through the adapter and both are passed
        // on, e.g. position 4 sends getContact(4) and 4.
        presenter.showItemAt(contactAdapter.getContact(position), position);
    }

    @Override
    public void onTextEdited(View editText, String input) {
        // Fires for each text change, so the presenter sees every partial search term.
        presenter.showMessage(input);
    }
}
