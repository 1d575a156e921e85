/*
 * Shows one Moment (read from the launching extras) together with its images, linked products,
 * praise avatars and comments, with an input for posting a comment. The activity never loads data
 * itself: initViewsAndEvents creates a MomentDetailPresenter and forwards user actions to it
 * (keyboard send, like tap, pull-to-refresh, scrolling to the bottom, banner page and item clicks,
 * delete taps). The presenter answers through the GroupDetailView callbacks, which fill views,
 * swap icons, toggle visibility and navigate to other screens. The fields moment,
 * commentListPresenter and commentAdapter are shared by these callbacks, and getBundleExtras must
 * have set moment before initViewsAndEvents runs, because that method reads it at once.
 */
package com.sydarix.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.Product;
import com.sydarix.presenter.ResumeView;
import com.sydarix.presenter.impl.MomentDetailPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ContactMessageAdapter;
import com.sydarix.ui.holder.ImageBannerHolder;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.GroupDetailView;
import com.sydarix.widgets.XScrollView;

import java.util.List;

/**
 * @描述：评论列表
 */
public class ActCommentList extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TextView.OnEditorActionListener, BGAOnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, GroupDetailView, XScrollView.OnScrollListener {

    @BindView(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.container)
    XScrollView mScrollView;
    @BindView(R.id.iv_own_avatar)
    ImageView m_ivOwnAvatar;
    @BindView(R.id.iv_logo)
    ImageView m_ivCompanyLogo;
    @BindView(R.id.tv_name)
    TextView m_tvCompanyName;
    @BindView(R.id.tv_type)
    TextView m_tvCompanyType;
    @BindView(R.id.tv_time)
    TextView m_tvTime;
    @BindView(R.id.tv_detail)
    TextView m_tvDetail;
    @BindView(R.id.view_banner)
    ConvenientBanner mBannerView;
    @BindView(R.id.tv_like)
    TextView m_tvLike;
    @BindView(R.id.tv_comment)
    TextView m_tvComment;
    @BindView(R.id.link_product_container)
    LinearLayout mLinkProductContainer;
    @BindView(R.id.tv_link_product)
    TextView m_tvProductLink;
    @BindView(R.id.list_view)
    ListView mLinkedProductListView;
    @BindView(R.id.praise_container)
    LinearLayout mPraiseContainer;
    @BindView(R.id.et_send_text)
    EditText m_etSendText;
    @BindView(R.id.comment_list_view)
    ListView mCommentListView;

    /**
     * Set only by getBundleExtras. Its id goes with every load, send and page request, and
     * initViewsAndEvents hands it to the comment adapter; if the extra is missing it stays null
     * and the first getMomentId call throws.
     */
    Moment moment;
    /**
     * Declared through the ResumeView interface but created as a MomentDetailPresenter in
     * initViewsAndEvents; any view callback that arrives before that finds it null.
     */
    ResumeView commentListPresenter;
    /**
     * Holds the comment rows. showOrderList replaces them, showProductList appends, showOrderInfo
     * inserts at the top and setPageIndex removes one, so the positions used by the delete dialog
     * always refer to the current list.
     */
    BGAAdapterViewAdapter<OrderInfo> commentAdapter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The Serializable is cast straight to Moment, so anything else stored under this key
        // fails here with a ClassCastException.
        moment = (Moment) extras.getSerializable("EXTRA_COMMENT_LIST_MOMENT_ENTITY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_comment_list;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Loading, error and empty states cover the scroll view, leaving the refresh layout around
        // it in place.
        return mScrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Listeners, the adapter and the banner are set up before the presenter exists, so any
        // callback it makes during addItem or showMessage finds its views ready.
        m_etSendText.setOnEditorActionListener(this);
        mScrollView.setOnScrollListener(this);
        m_tvLike.setOnClickListener(this);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, false));
        commentAdapter = new ContactMessageAdapter(mContext, R.layout.item_comment, moment);
        commentAdapter.setOnItemChildClickListener(this);
        mCommentListView.setAdapter(commentAdapter);
        // With looping off, the banner stops at the last page instead of wrapping to the first.
        mBannerView.setCanLoop(false);
        mBannerView.setOnPageChangeListener(this);
        commentListPresenter = new MomentDetailPresenter(mContext, this);
        // The moment goes to the presenter first, then showMessage asks for the data by id;
        // pull-to-refresh repeats only the second call.
        commentListPresenter.addItem(moment);
        commentListPresenter.showMessage(moment.getMomentId());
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean shouldDisplayHomeAsUp() {
        return true;
    }

    @Override
    public void showToast2(String message) {
        // Shows a spinning progress HUD rather than a toast and keeps it in the inherited
        // progressHud field, so hideLoading can dismiss it later.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .show();
    }

    @Override
    public void showDialog(String message) {
        // showDialog and showLoading both only show a plain toast; neither touches progressHud.
        showToast(message);
    }

    @Override
    public void showLoading(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        // Dismisses the HUD that the most recent showToast2 stored.
        progressHud.dismiss();
    }

    @Override
    public void hideEmptyView() {
        // Nothing is hidden here; the refresh layout is only made focusable, in touch mode as
        // well.
        mRefreshLayout.setFocusable(true);
        mRefreshLayout.setFocusableInTouchMode(true);
    }

    @Override
    public void refreshData() {
        // Scrolls the whole moment back to its top edge.
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void setGroupName(String name) {
        // Loads the owner's image into the avatar view; the default avatar shows until loading
        // ends.
        Glide.with(mContext).load(name).placeholder(R.drawable.icon_avatar).into(m_ivOwnAvatar);
    }

    @Override
    public void setSubtitle(String logo) {
        // Loads the logo with a 1000 ms cross-fade; the error image is used as the placeholder.
        Glide.with(mContext).load(logo).placeholder(R.drawable.icon_error_img).crossFade(1000).into(m_ivCompanyLogo);
    }

    @Override
    public void setMemberCount(int memCount) {
        // Integer.valueOf makes Glide treat the number as a drawable resource id instead of a URL.
        // It targets the same logo view as setSubtitle, so whichever load ends last is the one
        // shown.
        Glide.with(mContext).load(Integer.valueOf(memCount)).placeholder(R.drawable.icon_error_img).crossFade(1000).into(m_ivCompanyLogo);
    }

    /**
     * setAvatar, setNickname, setPhone and setDescription each only write their argument as text,
     * into the name, type, time and detail views in that order.
     */
    @Override
    public void setAvatar(String avatar) {
        m_tvCompanyName.setText(avatar);
    }

    @Override
    public void setNickname(String nickname) {
        m_tvCompanyType.setText(nickname);
    }

    @Override
    public void setPhone(String phone) {
        m_tvTime.setText(phone);
    }

    @Override
    public void setDescription(CharSequence description) {
        m_tvDetail.setText(description);
    }

    @Override
    public void showNoticeList(final List<MomentFile> notices) {
        // The banner calls this creator for each page it builds, so every page gets its own
        // ImageBannerHolder.
        CBViewHolderCreator creator = new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ImageBannerHolder();
            }
        };

        // The two indicator drawables are the normal and the focused dot. startTurning(5000L)
        // moves to the next page every 5 seconds until stopBannerTurning runs.
        mBannerView.setPages(creator, notices)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000L);
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // notices is final so the click listener can reuse the same list; the presenter
                // gets the tapped page index together with it.
                commentListPresenter.showItems(position, notices);
            }
        });
    }

    @Override
    public void clearList() {
        // clearList gives the like view the active look (orange text, icon_like_p) and
        // finishRefresh restores the grey icon_like look; setEmail sets its text.
        m_tvLike.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        m_tvLike.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_like_p, R.dimen.moment_smallest_img_size), null, null, null);
        m_tvLike.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
    }

    @Override
    public void finishRefresh() {
        m_tvLike.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        m_tvLike.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_like, R.dimen.moment_smallest_img_size), null, null, null);
        m_tvLike.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
    }

    @Override
    public void setEmail(String email) {
        m_tvLike.setText(email);
    }

    @Override
    public void onLoadMore() {
        // onLoadMore and onRefreshComplete make the same active/grey switch for the comment view,
        // with icon_comment_p and icon_comment; setAddress sets its text.
        m_tvComment.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        m_tvComment.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_comment_p, R.dimen.moment_smallest_img_size), null, null, null);
        m_tvComment.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
    }

    @Override
    public void onRefreshComplete() {
        m_tvComment.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        m_tvComment.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_comment, R.dimen.moment_smallest_img_size), null, null, null);
        m_tvComment.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
    }

    @Override
    public void setAddress(String address) {
        m_tvComment.setText(address);
    }

    @Override
    public void showFriendList(List<Product> products) {
        // Each call builds a new adapter and puts it on the list, so the rows always match the
        // latest products list.
        final BGAAdapterViewAdapter<Product> adapter = new BGAAdapterViewAdapter<Product>(mContext, R.layout.item_text) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, Product item) {
                bindProduct(helper, position, item);
            }

            protected void bindProduct(BGAViewHolderHelper helper, int position, Product item) {
                helper.setText(R.id.tv_text, item.getProductName());
                TextView tvNotice = helper.getTextView(R.id.tv_text);
                tvNotice.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));
                // The icon sits in the right-hand slot (order: left, top, right, bottom), after
                // the product name.
                tvNotice.setCompoundDrawables(null, null, DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_product_x, R.dimen.moment_smallest_img_size), null);
            }
        };
        adapter.setDatas(products);
        mLinkedProductListView.setAdapter(adapter);
        mLinkedProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns Object, so the cast is needed; the position indexes the products
                // list that was passed to setDatas.
                commentListPresenter.addSelection((Product) adapter.getItem(position));
            }
        });
        // The presenter receives the list view itself, after its adapter and click listener are
        // set.
        commentListPresenter.bindListView(mLinkedProductListView);
    }

    @Override
    public void onRetry() {
        // onRetry and showNetworkError only show or hide the linked-product block; showContent and
        // showEmptyView do the same for the banner.
        mLinkProductContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        mLinkProductContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void stopBannerTurning() {
        // The stop runs 300 ms later, when the view may already be unbound; unbind sets
        // mBannerView to null, and the null check keeps the delayed call from failing then.
        mBannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                /* 停止翻页器 */
                if (null != mBannerView) {
                    mBannerView.stopTurning();
                }
            }
        }, 300L);
    }

    @Override
    public void setRemark(String remark) {
        Bundle bundle = new Bundle();
        // "EXTRA_KEY" is the same key that ActCommentRanking.getLabel reads from its intent.
        bundle.putString("EXTRA_KEY", remark);
        readyGo(ActProductDetail.class, bundle);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // No state is restored here; the bundle is passed on unchanged as the start arguments of
        // ActPreviewImage.
        readyGo(ActPreviewImage.class, savedInstanceState);
    }

    @Override
    public void setTag(String tag) {
        // Each call appends one square avatar. Only avatars after the first get a left margin:
        // with three calls, the first sits flush and the second and third are each preceded by
        // split_padding.
        ImageView imageView = new ImageView(mContext);
        int imgSize = getResources().getDimensionPixelSize(R.dimen.praise_list_avatar_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);
        if (mPraiseContainer.getChildCount() != 0) {
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.split_padding), 0, 0, 0);
        }
        imageView.setLayoutParams(lp);
        Glide.with(mContext).load(tag).placeholder(R.drawable.icon_avatar).into(imageView);
        mPraiseContainer.addView(imageView);
    }

    @Override
    public void setLocation(String location) {
        // Appends a single-line text after the avatars, with a half_margin left margin whether or
        // not it is the first child.
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.half_margin), 0, 0, 0);
        textView.setLayoutParams(lp);
        textView.setLines(1);
        textView.setText(location);
        mPraiseContainer.addView(textView);
    }

    @Override
    public void onSearch() {
        // Empties the praise row, so the next setTag counts as the first child again and gets no
        // margin.
        mPraiseContainer.removeAllViews();
    }

    @Override
    public void onCancel() {
        mPraiseContainer.setVisibility(View.GONE);
    }

    @Override
    public void onConfirm() {
        mPraiseContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderList(List<OrderInfo> topics) {
        commentAdapter.setDatas(topics);
    }

    @Override
    public void showProductList(List<OrderInfo> topics) {
        commentAdapter.addMoreDatas(topics);
    }

    @Override
    public void onShare() {
        mCommentListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEdit() {
        mCommentListView.setVisibility(View.GONE);
    }

    @Override
    public void onDelete() {
        // onDelete and onCollect end the refresh layout's pull-to-refresh and load-more
        // animations.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onCollect() {
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // Inserts one comment at the top of the list, leaving the existing rows below it.
        commentAdapter.addFirstItem(orderInfo);
    }

    @Override
    public void onFollow() {
        // Empties the input field.
        m_etSendText.setText("");
    }

    @Override
    public void showStatus(final int status) {
        // status is a comment position. Cancel does nothing; confirm reads
        // commentAdapter.getItem(status) only when it is tapped, so it passes whatever row holds
        // that index at that moment.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.delete_confirm);
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                commentListPresenter.updateItemAt(commentAdapter.getItem(status), status);
            }
        });
        builder.show();
    }

    @Override
    public void setPageIndex(int status) {
        // Removes the comment at that index; the rows after it move up by one.
        commentAdapter.removeItem(status);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action from the comment field posts, with the text trimmed. The method
        // returns true for every action, so the keyboard never falls back to its default handling,
        // even for other actions.
        if (v.getId() == R.id.et_send_text && actionId == EditorInfo.IME_ACTION_SEND) {
            commentListPresenter.showPair(moment.getMomentId(), m_etSendText.getText().toString().trim());
        }
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads through the same presenter call that initViewsAndEvents made.
        commentListPresenter.showMessage(moment.getMomentId());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false stops the refresh layout from loading more; further pages are requested
        // from onReachBottom instead.
        return false;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onReachBottom() {
        // The listener's bottom event is checked once more against the scroll view before the
        // presenter is called with the moment id.
        if (mScrollView.isScrolledToBottom()) {
            commentListPresenter.isValid(moment.getMomentId());
        }
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_like is the only view given this listener in initViewsAndEvents; a tap passes the
            // whole moment to the presenter.
            case R.id.tv_like:
                commentListPresenter.removeItem(moment);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change calls the presenter, whichever page was selected; the position is not
        // passed on.
        commentListPresenter.showLoading();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {
        switch (childView.getId()) {
            // Only the delete child of a comment row is handled; the presenter gets that row's
            // item and its position.
            case R.id.tv_delete:
                commentListPresenter.showItemAt(commentAdapter.getItem(position), position);
                break;
        }
    }
}
