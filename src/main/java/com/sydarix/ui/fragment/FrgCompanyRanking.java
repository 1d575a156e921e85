/*
 * Shows a company's ratings and comments: four rating bars, a comment-count line, and a list of
 * CompanyComment entries below a header. initViewsAndEvents creates the presenter and adapter,
 * attaches them to the list, and starts loading. The presenter then calls back through the view
 * interface. Its integer callbacks set the four bars, and other callbacks fill or append the list,
 * toggle the list, header and two text views, post bus events and open ActCommentRanking. Taps on
 * two text views, load-more requests and bus codes 25 and 20 are forwarded to the presenter.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.adapter.recyclerview.interfaces.OnLoadMoreListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.presenter.VisibilityView;
import com.sydarix.presenter.impl.CompanyRankingPresenter;
import com.sydarix.view.MemberManageView;
import com.sydarix.entity.CompanyComment;
import com.sydarix.ui.activity.ActCommentRanking;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.CompanyRankingAdapter;
import com.sydarix.widgets.MessageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FrgCompanyRanking extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, MemberManageView {

    /**
     * The arguments are stored as EXTRA_KEY for isLoadingMore, EXTRA_KEY2 for companyName,
     * EXTRA_KEY3 for companyId and EXTRA_KEY4 for verified. The getters further down read them
     * back by those keys.
     */
    public static FrgCompanyRanking newInstance(boolean isLoadingMore, String companyName,
                                                String companyId,
                                                boolean verified) {
        FrgCompanyRanking fragment = new FrgCompanyRanking();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_KEY", isLoadingMore);
        args.putString("EXTRA_KEY2", companyName);
        args.putString("EXTRA_KEY3", companyId);
        args.putBoolean("EXTRA_KEY4", verified);
        fragment.setArguments(args);
        return fragment;
    }

    MessageView emptyView;
    @BindView(R.id.container_head)
    ViewGroup mContainerHeader;
    @BindView(R.id.rating_bar_communication)
    RatingBar mRatingBarCommunication;
    @BindView(R.id.rating_bar_delivery_time)
    RatingBar mRatingBarDeliveryTime;
    @BindView(R.id.rating_bar_quality)
    RatingBar mRatingBarQuality;
    @BindView(R.id.rating_bar_pricing)
    RatingBar mRatingBarPricing;
	@BindView(R.id.id_stickynavlayout_innerscrollview)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_comment)
	TextView m_tvComment;
	@BindView(R.id.tv_comment_rank)
	TextView m_tvCommentRank;
    @BindView(R.id.tv_unblock)
    TextView m_tvUnblock;
    /**
     * Adapter for the comment list, created in initViewsAndEvents.
     */
    CompanyRankingAdapter adapter;
    /**
     * Holds the EXTRA_KEY argument read during setup.
     */
    boolean firstLoad;
	VisibilityView presenter;

	@Override
	protected void onFirstUserVisible() {
		presenter.setEnabled(firstLoad);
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
        // This empty view uses AbsListView layout params, full width and with a height from
        // message_view_height_l.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.message_view_height_l)));
		presenter = new CompanyRankingPresenter(mContext, this);
		adapter = new CompanyRankingAdapter(mContext);
		adapter.setOnLoadMoreListener(this);
		m_tvCommentRank.setOnClickListener(this);
        m_tvUnblock.setOnClickListener(this);
        adapter.setEmptyView(emptyView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// Stable ids are set before setAdapter, because RecyclerView rejects the change once an
		// observer is registered.
		adapter.setHasStableIds(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(adapter);
		firstLoad = getArguments().getBoolean("EXTRA_KEY");
        // Loading starts as soon as the views are wired, before the fragment is first visible.
        presenter.showLoading();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.frg_company_ranking;
	}

	@Override
	protected void doEvent(EventCenter eventCenter) {
		// Code 25 calls refreshView and code 20 calls setEnabled with firstLoad; all other codes
		// are ignored.
		switch (eventCenter.getEventCode()) {
            case 25:
                presenter.refreshView();
				break;
			case 20:
				presenter.setEnabled(firstLoad);
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

    @Override
    public void hideProgress() {
        // Posts bare code 3 on the default bus; onAddMember posts code 4.
        EventBus.getDefault().post(new EventCenter<>(3));
    }

    @Override
    public void onAddMember() {
        EventBus.getDefault().post(new EventCenter<>(4));
    }

    @Override
    public void showMembers(List<CompanyComment> members) {
        adapter.setNewData(members);
    }

    @Override
    public void appendMembers(List<CompanyComment> members) {
        adapter.setLoadMoreData(members);
    }

    @Override
    public void onLeave() {

    }

    @Override
    public void setRole(int role) {
        // Each of these four setters sets one bar from its int argument: setRole sets
        // communication, removeMember sets delivery time, setLevel sets quality and setMaxMembers
        // sets pricing. For example, setLevel(4) gives the quality bar a rating of 4.0.
        mRatingBarCommunication.setRating(role);
    }

    @Override
    public void removeMember(int memberRole) {
        mRatingBarDeliveryTime.setRating(memberRole);
    }

    @Override
    public void setLevel(int level) {
        mRatingBarQuality.setRating(level);
    }

    @Override
    public void setMaxMembers(int maxMembers) {
        mRatingBarPricing.setRating(maxMembers);
    }

    @Override
    public void setGroupNotice(String notice) {
        emptyView.setText(notice);
        emptyView.setTextColor(R.color.black);
    }

    @Override
    public void onMuteAll() {
        // Empties the comment list through the adapter.
        adapter.clear();
    }

    @Override
    public void setSortType(int sortType) {
		// The number is turned into a string and substituted into the company_ranking_comment
		// format; for example, 12 fills the placeholder with "12".
		m_tvComment.setText(String.format(getString(R.string.company_ranking_comment), String.valueOf(sortType)));
    }

    @Override
    public void onDisband() {
        // Shows load_end_layout at the bottom of the list.
        adapter.setLoadEndView(R.layout.load_end_layout);
    }

    @Override
    public void onRefreshDone() {
		m_tvCommentRank.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvite() {
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onKick() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransfer() {
        m_tvUnblock.setVisibility(View.GONE);
    }

    @Override
    public void onReport() {
        m_tvUnblock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewProfile() {
        mContainerHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareGroup() {
        mContainerHeader.setVisibility(View.GONE);
    }

    @Override
    public String getGroupName() {
        // EXTRA_KEY2 holds the company name passed to newInstance.
        return getArguments().getString("EXTRA_KEY2");
    }

    @Override
    public String getOwnerName() {
        // EXTRA_KEY3 holds the company id passed to newInstance, so this returns that id.
        return getArguments().getString("EXTRA_KEY3");
    }

    @Override
    public boolean isOwner() {
        return getArguments().getBoolean("EXTRA_KEY4");
    }

    @Override
    public boolean isMuted() {
        return getArguments().getBoolean("EXTRA_KEY");
    }

    @Override
    public void restoreState(Bundle bundle) {
        readyGo(ActCommentRanking.class, bundle);
    }

    @Override
    public void setMuted(String key, boolean muted) {
        // Writes straight into the arguments, so a later read of the same key sees the new value;
        // setMuted("EXTRA_KEY", true) makes isMuted return true.
        getArguments().putBoolean(key, muted);
    }

    @Override
    public void updateItem(int eventCode, Object data) {
        EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

    @Override
    public void showDialog(String message) {
        showToast(message);
    }

    @Override
    public void onLoadMore(boolean isVisible) {
        // The isVisible flag is ignored; firstLoad is passed to setVisible instead.
        presenter.setVisible(firstLoad);
    }

    @Override
    public void onClick(View v) {
        // tv_unblock calls clearView, tv_comment_rank calls hideLoading, and any other view id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_unblock:
                presenter.clearView();
                break;
            case R.id.tv_comment_rank:
                presenter.hideLoading();
                break;
        }
    }
}
