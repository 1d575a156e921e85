/*
 * Lists pending contact requests with accept, refuse and resend actions, acting as the view side
 * of a PendingRequestPresenter. initViewsAndEvents builds the list with a MessageView header and
 * the request adapter, then calls the presenter's showLoading. The presenter reports back through
 * showComments, showReplyTo, onEmpty and the loading and dialog callbacks. onItemChildClick maps
 * each row button id to an add, remove or update call on the presenter. A spinner HUD is kept in
 * the inherited progressHud field and replaced on each showToast2 call.
 */
package com.sydarix.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.entity.ProductInfo;
import com.sydarix.presenter.CrudView;
import com.sydarix.presenter.impl.PendingRequestPresenter;
import com.sydarix.view.CommentListView;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.ContactRequestAdapter;
import com.sydarix.widgets.MessageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FrgContactPendingRequest extends BaseFragment implements BGAOnItemChildClickListener, CommentListView {

  @BindView(R.id.list_view) ListView mListView;

  CrudView presenter;
  ContactRequestAdapter adapter;
  MessageView messageView;

  public static FrgContactPendingRequest newInstance() {
    FrgContactPendingRequest f = new FrgContactPendingRequest();
    return f;
  }

  /**
   * Does nothing until initViewsAndEvents has created the presenter, so visibility callbacks that
   * arrive earlier are ignored.
   */
  public void refresh() {
    if (presenter != null) {
      presenter.hideLoading();
    }
  }

  @Override protected void onFirstUserVisible() {
    refresh();
  }

  @Override protected void onUserVisible() {
    refresh();
  }

  @Override protected void onUserInvisible() {

  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected void initViewsAndEvents() {
    presenter = new PendingRequestPresenter(mContext, this);
    messageView = new MessageView(mContext);
    // A ListView header needs AbsListView.LayoutParams. The height comes from the
    // message_view_height dimension and the width fills the list.
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      mContext.getResources().getDimensionPixelSize(R.dimen.message_view_height)
    );
    messageView.setLayoutParams(layoutParams);

    adapter = new ContactRequestAdapter(mContext, R.layout.item_contact_pending_request);
    adapter.setOnItemChildClickListener(this);

    // The header is added before setAdapter, which ListView requires on older Android releases.
    mListView.addHeaderView(messageView);
    mListView.setHeaderDividersEnabled(false);
    mListView.setAdapter(adapter);

    presenter.showLoading();
  }

  @Override protected int getContentViewLayoutID() {
    return R.layout.frg_contact_pending_request;
  }

  @Override protected void doEvent(EventCenter eventCenter) {

  }

  @Override protected boolean isBindEventBusHere() {
    return false;
  }

  @Override public void showComments(List<ProductInfo> items) {
    adapter.setDatas(items);
  }

  @Override public void showReplyTo(int resImageId, String text) {
    messageView.setImageResource(resImageId);
    messageView.setText(text);

    // Re-add the header so the message shows at the top of the list
    mListView.removeHeaderView(messageView);
    mListView.addHeaderView(messageView);
    // show() runs after the header is back in the list, and onRefresh undoes both steps.
    messageView.show();
  }

  @Override public void onRefresh() {
    // Takes the header out of the list and hides it, reversing showReplyTo.
    mListView.removeHeaderView(messageView);
    messageView.hide();
  }

  @Override public void onLoadMore() {
    presenter.hideLoading();
  }

  @Override public void onEmpty() {
    // Posts an EventCenter with code 5 on the default EventBus. This fragment never receives it,
    // because isBindEventBusHere returns false.
    EventBus.getDefault().post(new EventCenter<>(5));
  }


  @Override public void onReply() {
    adapter.clear();
  }

  @Override
  public void onItemChildClick(ViewGroup parent, View childView, int position) {
    switch (childView.getId()) {
      case R.id.tv_accept:
        // Each case casts the row's item to ProductInfo before handing it to the presenter. A tap
        // on any other child view id matches no case and does nothing.
        presenter.addItem((ProductInfo) adapter.getItem(position));
        break;
      case R.id.tv_refuse:
        presenter.removeItem((ProductInfo) adapter.getItem(position));
        break;
      case R.id.tv_send_again:
        presenter.updateItem((ProductInfo) adapter.getItem(position));
        break;
    }
  }

  @Override public void showToast2(String message) {
    // Dismisses any HUD still showing before creating a new one, so at most one spinner is up at a
    // time. The new one can be cancelled by the user.
    if (progressHud != null) {
      progressHud.dismiss();
      progressHud = null;
    }
    progressHud = KProgressHUD.create(mContext)
      .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      .setLabel(message)
      .setCancellable(true)
      .show();
  }

  @Override public void showDialog(String message) {
    showToast(message);
  }

  /**
   * Loading messages are shown as a toast, not through the HUD.
   */
  @Override public void showLoading(String message) {
    showToast(message);
  }

  @Override public void hideLoading() {
    progressHud.dismiss();
  }
}
