/*
 * Shows a vertical RecyclerView of UserProfile rows and passes user actions to a
 * TeamListPresenter, which calls back through this fragment's ChatListView methods to fill or
 * clear the list, open activities, and show or hide the list and the unblock text. newInstance
 * stores three arguments. The boolean flag goes to presenter.setEnabled on first visibility, on
 * refresh and on bus event 19. The hint string and the editing flag are returned by getSearchHint
 * and isEditing. initViewsAndEvents must run before any presenter or adapter call, because it
 * creates both and reads the flag.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemChildClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemClickListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.presenter.ItemView;
import com.sydarix.presenter.impl.TeamListPresenter;
import com.sydarix.view.ChatListView;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActModifyPersonalInfo;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.CompanyTeamAdapter;
import com.sydarix.widgets.MessageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FrgCompanyTeam
        extends BaseFragment
        implements View.OnClickListener,
        OnItemChildClickListener,
        OnItemClickListener,
        ChatListView {

    private static final String EXTRA_KEY = "EXTRA_KEY";

    CompanyTeamAdapter adapter;

    /**
     * Typed as the ItemView interface but built as a TeamListPresenter that is given this fragment
     * as its view.
     */
    ItemView presenter;

    /**
     * Copy of the EXTRA_KEY argument; it stays false until initViewsAndEvents reads it.
     */
    boolean extraFlag;

    MessageView emptyView;

    private static final String EXTRA_KEY2 = "EXTRA_KEY2";
    private static final String EXTRA_KEY3 = "EXTRA_KEY3";

    @BindView(R.id.data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_unblock)
    TextView m_tvUnblock;

    /**
     * The values go into the arguments Bundle, which Android keeps across fragment re-creation.
     * For example, newInstance(true, "x", false) later gives isEmpty() true, getSearchHint() "x"
     * and isEditing() false.
     */
    public static FrgCompanyTeam newInstance(boolean valid, String hint, boolean editing) {

        FrgCompanyTeam frgCompanyTeam = new FrgCompanyTeam();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_KEY, valid);
        bundle.putString(EXTRA_KEY2, hint);
        bundle.putBoolean(EXTRA_KEY3, editing);
        frgCompanyTeam.setArguments(bundle);

        return frgCompanyTeam;
    }

    @Override
    protected void onFirstUserVisible() {
        // Depends on presenter and extraFlag, which are set in initViewsAndEvents; presenter is
        // null before that.
        presenter.setEnabled(extraFlag);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initViewsAndEvents() {
        emptyView = new MessageView(mContext);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.message_view_height_l)));

        adapter = new CompanyTeamAdapter(mContext);
        adapter.setOnItemChildListener(this);
        adapter.setOnItemClickListener(this);
        m_tvUnblock.setOnClickListener(this);
        adapter.setEmptyView(emptyView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Set before setAdapter below, because RecyclerView throws if stable ids are changed once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        presenter = new TeamListPresenter(mContext, this);
        extraFlag = getArguments().getBoolean(EXTRA_KEY);

        presenter.showLoading();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_company_team;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Code 19 re-applies the flag to the presenter, code 25 calls presenter.hideLoading, and
        // every other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 19:
                presenter.setEnabled(extraFlag);
                break;
            case 25:
                presenter.hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    public void refresh() {
        presenter.setEnabled(extraFlag);
    }

    @Override
    public void onRefresh() {
        // Reloads nothing here; it only posts an EventCenter with code 3 on the default bus for
        // subscribers to that code.
        EventBus.getDefault().post(new EventCenter<>(3));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showChats(List<UserProfile> data) {
        adapter.setNewData(data);
    }

    @Override
    public void setKeyword(String hint) {
        emptyView.setText(hint);
        emptyView.setTextColor(R.color.black);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Despite its name, this reads no state back; it opens ActChat with the bundle the
        // presenter supplies.
        readyGo(ActChat.class, bundle);
    }

    @Override
    public void saveState(Bundle bundle) {
        readyGo(ActModifyPersonalInfo.class, bundle);
    }

    @Override
    public void onEmpty() {
        adapter.clear();
    }

    @Override
    public void onSearch() {
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshDone() {
        m_tvUnblock.setVisibility(View.GONE);
    }

    @Override
    public void onClear() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSort() {
        m_tvUnblock.setVisibility(View.VISIBLE);
    }

    /**
     * Writes into the fragment's own arguments, so setChecked(EXTRA_KEY3, true) makes a later
     * isEditing() return true.
     */
    @Override
    public void setChecked(String key, boolean editing) {
        Bundle bundle = getArguments();
        bundle.putBoolean(key, editing);
    }

    @Override
    public void updateItem(int eventCode, Object eventBean) {
        EventBus.getDefault().post(new EventCenter<>(eventCode, eventBean));
    }

    @Override
    public String getSearchHint() {
        return getArguments().getString(EXTRA_KEY2);
    }

    @Override
    public boolean isEditing() {
        return getArguments().getBoolean(EXTRA_KEY3);
    }

    @Override
    public boolean isEmpty() {
        // Returns the EXTRA_KEY argument flag, the same value held in extraFlag, and not the
        // adapter's row count.
        return getArguments().getBoolean(EXTRA_KEY);
    }

    @Override
    public void showDialog(String msg) {
        showToast(msg);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only the tv_modify child reacts; it passes that row's UserProfile to
        // presenter.removeItem.
        switch (childView.getId()) {
            case R.id.tv_modify:
                presenter.removeItem(adapter.getItem(position));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, Object data, int position) {
        // Looks the row up in the adapter by position and does not use the data argument.
        presenter.showItem(adapter.getItem(position));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unblock:
                presenter.refreshList();
                break;
            default:
                break;
        }
    }
}
