/*
 * Shows a contact list with a topic field and a search field, and leaves every decision to a
 * ConfirmView presenter built with this activity as its view. Input goes out one way: list taps,
 * edits in either text field and the done button are each passed to a presenter method. The
 * ShareView methods carry results back. They fill the list, set the toolbar title and topic text,
 * toggle the done button and end the screen through startShare. The share link, image and
 * description are read from string extras of the launching intent.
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
import com.sydarix.presenter.ConfirmView;
import com.sydarix.presenter.impl.EditGroupChatPresenter;
import com.sydarix.view.ShareView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ContactListAdapter;
import com.sydarix.widgets.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ActEditGroupChat extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ShareView, ClearEditText.OnTextChangedListener {


    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;
    @BindView(R.id.tv_mid)
    TextView m_tvToolbarTitle;
    @BindView(R.id.et_topic)    ClearEditText m_etTopic;
    @BindView(R.id.et_search)    ClearEditText m_etSearch;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_done)
    Button m_btnDone;

    /**
     * Holds the rows on screen. getShareTargets and onItemClick read from it, and showShareTargets
     * replaces its contents.
     */
    ContactListAdapter memberAdapter;
    /**
     * Created in initViewsAndEvents, so no click or text callback may reach it before that runs.
     */
    ConfirmView presenter;


    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_edit_group_chat;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        // The activity is passed twice, so it can serve as the presenter's view under both
        // parameter types the constructor takes.
        presenter = new EditGroupChatPresenter(app, this, this);
        memberAdapter = new ContactListAdapter(mContext, true);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(memberAdapter);
        mListView.setOnItemClickListener(this);
        m_btnDone.setOnClickListener(this);
        m_etSearch.setOnTextChangedListener(this);
        m_etTopic.setOnTextChangedListener(this);
        // Runs last, after the list, button and both text fields are wired, so anything the
        // presenter writes back lands on ready views.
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

    /**
     * Swaps the adapter's rows and then redraws. Without notifyDataSetChanged the ListView would
     * keep showing the old rows.
     */
    @Override
    public void showShareTargets(List<Contact> recentChats) {
        memberAdapter.setContacts(recentChats);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCopyLink() {
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * The int goes to TextView.setText(int), which reads it as a string resource id, so the value
     * must be a valid resource id.
     */
    @Override
    public void setShareType(int type) {
        m_tvToolbarTitle.setText(type);
    }



    /**
     * Wraps the code and payload in an EventCenter for other subscribers. This screen's own
     * doEvent does nothing with events.
     */
    @Override
    public void updateItem(int what, Object object) {
        EventBus.getDefault().post(new EventCenter<>(what, object));
    }

    /**
     * A null intent still closes the screen, but without setting a result, so the caller gets
     * whatever result was set before.
     */
    @Override
    public void startShare(Intent intent) {
        if (intent != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void setShareText(String text) {
        m_etTopic.setText(text);
    }

    /**
     * onShareSuccess and onCancel are a pair: one disables the done button and dims it, the other
     * re-enables it at full colour.
     */
    @Override
    public void onShareSuccess() {
        m_btnDone.setEnabled(false);
        m_btnDone.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    @Override
    public void onCancel() {
        m_btnDone.setEnabled(true);
        m_btnDone.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public List<Contact> getShareTargets() {
        return memberAdapter.getContacts();
    }

    /**
     * Surrounding whitespace is trimmed, so a topic of only spaces comes back as an empty string.
     */
    @Override
    public String getShareTitle() {
        return m_etTopic.getText().toString().trim();
    }

    @Override
    public String getShareUrl() {
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    public String getShareImage() {
        return getIntent().getStringExtra("EXTRA_KEY2");
    }

    @Override
    public String getShareDesc() {
        return getIntent().getStringExtra("EXTRA_KEY3");
    }

    /**
     * Only the done button is handled. It calls the presenter's hideLoading, whatever that name
     * suggests.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                presenter.hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * The adapter row and its position are both sent, so the presenter can act on the contact and
     * know which row to change.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.showItemAt(memberAdapter.getContact(position), position);
    }

    /**
     * Both fields share this listener and are told apart by view id: search text goes to
     * showMessage and topic text goes to showNotice. Any other view is ignored.
     */
    @Override
    public void onTextEdited(View who, String text) {
        switch (who.getId()) {
            case R.id.et_search:
                presenter.showMessage(text);
                break;
            case R.id.et_topic:
                presenter.showNotice(text);
                break;
        }
    }
}
