/*
 * Shows the chat message list with pull-to-refresh and two action rows, and acts as the view for a
 * presenter it builds in initViewsAndEvents. Refresh pulls, the visible callback, event code 7,
 * row taps and action-row taps all become presenter calls. The presenter is built with this
 * fragment, so it can reach the SelectionView methods here. Those methods fill the adapter, show a
 * header message view for empty or error states, open other screens, and show or hide a spinner or
 * toast.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.cache.CacheEntry;
import com.sydarix.presenter.ListAdapterView;
import com.sydarix.presenter.impl.MessageListPresenter;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActNewGroupChat;
import com.sydarix.ui.activity.ActNewMessage;
import com.sydarix.ui.activity.ActNotice;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.ChatMessageAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.SelectionView;
import com.sydarix.widgets.MessageView;

import java.util.List;

public class FrgMessage extends BaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        SelectionView {

    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.lv_list)
    ListView mListView;
    @BindView(R.id.ll_new_message)
    LinearLayout mNewMessageContainer;
    @BindView(R.id.ll_group_chat)
    LinearLayout mGroupChatContainer;
    @BindView(R.id.tv_new_message)
    TextView m_tvNewMessage;
    @BindView(R.id.tv_group_chat)
    TextView m_tvGroupChat;

    /**
     * A single header row reused for empty and error states; it is attached and detached, never
     * recreated.
     */
    MessageView messageView;
    ChatMessageAdapter adapter;
    ListAdapterView presenter;

    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Reloads the list each time this callback fires, while the first-visible callback stays empty
     * and leaves the state set up in initViewsAndEvents.
     */
    @Override
    protected void onUserVisible() {

        presenter.showList();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Created first because the refresh delegate and the click handlers set up below all call
        // into it.
        presenter = new MessageListPresenter(mContext, this);

        messageView = new MessageView(mContext);
        // ListView headers take AbsListView.LayoutParams; the height comes from a dimension
        // resource, giving the message row a fixed height.
        messageView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.message_view_height)));

        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder viewFooterHolder = new RefreshHeaderHolder(mContext, false);
        mRefreshLayout.setRefreshViewHolder(viewFooterHolder);

        adapter = new ChatMessageAdapter(mContext);

        mListView.setOnItemClickListener(this);
        mNewMessageContainer.setOnClickListener(this);
        mGroupChatContainer.setOnClickListener(this);

        // The header is added before setAdapter, since older ListView releases reject headers
        // added after an adapter is set. Later remove and add calls toggle it.
        mListView.addHeaderView(messageView);
        mListView.setAdapter(adapter);

        // No load starts here; the presenter decides what the list shows first.
        presenter.showEmptyState();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_messages;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Only event code 7 triggers a reload; every other code is ignored.
        switch (event.getEventCode()) {
            case 7:

                presenter.showList();

                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void showToast2(String toast) {

        // Opens a cancellable spinning overlay labelled with the text and keeps it in progressHud,
        // which hideLoading dismisses. A second call replaces the handle, so only the latest
        // overlay is tracked.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(toast)
                .setCancellable(true)
                .show();
    }

    /**
     * Dialog and loading requests both fall back to a plain toast; neither one sets progressHud.
     */
    @Override
    public void showDialog(String content) {
        showToast(content);
    }

    @Override
    public void showLoading(String label) {
        showToast(label);
    }

    @Override
    public void showErrorCode(String label, int iconRes) {

        messageView.setImageResource(iconRes);
        messageView.setText(label);

        // Clears the rows so the message header is the only row shown.
        adapter.clear();

        // Removing first keeps the header attached once. addHeaderView alone would add a second
        // copy when the header is already present, and removeHeaderView just returns false when it
        // is absent.
        mListView.removeHeaderView(messageView);
        mListView.addHeaderView(messageView);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no overlay was ever opened or it has already closed.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showMessageList(List<CacheEntry> messageList) {

        // Detaches the empty-state header before the rows are replaced; nothing happens if it was
        // not attached.
        mListView.removeHeaderView(messageView);
        adapter.setDatas(messageList);
    }

    @Override
    public void gotoChat(Bundle args) {
        readyGo(ActChat.class, args);
    }

    @Override
    public void startRefresh() {
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void stopRefresh() {
        if (mRefreshLayout == null) {
            return;
        }
        // Ends the refresh animation 1500 ms later. The inner null check covers the views being
        // unbound during that delay.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing();
                }
            }
        }, 1500);
    }

    @Override
    public void setNewMessageIcon() {

        m_tvNewMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.split_padding));
        // setCompoundDrawables draws the icon at the bounds the returned drawable already carries,
        // not at its intrinsic size. The icon goes on the start side, with the padding above
        // between icon and text.
        m_tvNewMessage.setCompoundDrawables(
                DrawableUtils.loadSquareDrawable(mContext,
                        R.drawable.icon_text_post,
                        R.dimen.moment_post_icon_size),
                null, null, null);
    }

    @Override
    public void setGroupChatIcon() {

        m_tvGroupChat.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.split_padding));
        m_tvGroupChat.setCompoundDrawables(
                DrawableUtils.loadSquareDrawable(mContext,
                        R.drawable.icon_group_talk,
                        R.dimen.moment_post_icon_size),
                null, null, null);
    }

    @Override
    public void gotoGroupChat(Bundle args) {
        readyGo(ActNewGroupChat.class, args);
    }

    @Override
    public void gotoNewMessage(Bundle args) {
        readyGo(ActNewMessage.class, args);
    }

    @Override
    public void gotoNotice(Bundle args) {
        readyGo(ActNotice.class, args);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.showList();
    }

    /**
     * Returning false tells the layout there is nothing more to load, so pull-up loading never
     * starts.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is the ListView row index, which counts the header row while it is attached. It
        // goes to the presenter unchanged, together with the adapter.
        presenter.bindItem(adapter, position);

    }

    @Override
    public void onClick(View v) {

        // The new-message row calls hideList and the group-chat row calls refreshAdapter; clicks
        // from any other view are ignored.
        switch (v.getId()) {
            case R.id.ll_new_message:
                presenter.hideList();
                break;
            case R.id.ll_group_chat:
                presenter.refreshAdapter();
                break;
        }
    }
}
