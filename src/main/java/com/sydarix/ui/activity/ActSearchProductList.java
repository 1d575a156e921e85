/*
 * Lists product search results in a pull-to-refresh ListView. A header row holds the result count
 * and two menu buttons, and a footer row shows the load state. Setup builds the header, adapter
 * and footer and then starts a refresh; the refresh delegate waits a second and sends the current
 * search text and filter strings to the presenter, which gets this activity as its view. The view
 * methods replace, append or clear adapter rows, update the count, and show or drop the footer.
 * New filters come back under request code 206 and trigger a fresh query, and row taps go to the
 * presenter with their list position.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.entity.Product;
import com.sydarix.presenter.FormListView;
import com.sydarix.presenter.impl.SearchMixedPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.SearchResultAdapter;
import com.sydarix.ui.holder.RefreshHeaderHolder;
import com.sydarix.view.ListSelectView;
import com.sydarix.widgets.MessageView;
import com.sydarix.widgets.TextBgImageView;

import java.util.List;

public class ActSearchProductList extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        ListSelectView {

  @BindView(R.id.list_view)
  ListView mListView;
  @BindView(R.id.refresh_layout)
  BGARefreshLayout mRefreshLayout;
  @BindView(R.id.et_search)
  EditText m_etSearch;
  @BindView(R.id.iv_back)
  ImageView m_ivBack;
  /**
   * Filter values for every query, in the order categoryIds, locations, near, ranking, isFriends;
   * these defaults hold until the filters screen returns.
   */
  private String ranking = "0";
  private String categoryIds = "";
  private String locations = "";
  private String near = "0";
  /**
   * Header row views are created in initViewsAndEvents rather than bound, since they live in a
   * separately inflated layout.
   */
  View headerView;
  TextView countView;
  TextBgImageView leftMenu;
  TextBgImageView rightMenu;
  /**
   * Footer row for the load state; it is added and removed as the state changes.
   */
  MessageView messageView;
  private String isFriends = "0";
  FormListView presenter;
  SearchResultAdapter adapter;
  private String searchKey;

  @Override
  protected boolean shouldTintSystemBar() {
    return true;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    searchKey = extras.getString("EXTRA_KEY");
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.act_search_product_list;
  }

  @Override
  protected void doEvent(EventCenter eventCenter) {

  }

  @Override
  protected View getLoadingTargetView() {
    return mRefreshLayout;
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void initViewsAndEvents() {
    presenter = new SearchMixedPresenter(mContext, this);
    mRefreshLayout.setRefreshViewHolder(new RefreshHeaderHolder(mContext, true));
    mRefreshLayout.setDelegate(this);
    // Inflated without a parent because the ListView becomes its parent through addHeaderView.
    headerView = LayoutInflater.from(mContext).inflate(R.layout.view_header_search, null);
    countView = (TextView) headerView.findViewById(R.id.tv_count);
    leftMenu = (TextBgImageView) headerView.findViewById(R.id.iv_search_left);
    rightMenu = (TextBgImageView) headerView.findViewById(R.id.iv_search_right);
    leftMenu.setText(getString(R.string.search_p_list_filters));
    rightMenu.setText(getString(R.string.search_p_list_map));
    adapter = new SearchResultAdapter(mContext);
    messageView = new MessageView(mContext);
    // AbsListView.LayoutParams are needed because the view becomes a list footer row; its height
    // comes from a dimension resource.
    messageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelSize(R.dimen.message_view_height)));
    m_etSearch.setOnEditorActionListener(this);
    m_ivBack.setOnClickListener(this);
    leftMenu.setOnClickListener(this);
    rightMenu.setOnClickListener(this);
    mListView.setOnItemClickListener(this);
    // The header is added before setAdapter, which ListView requires on Android versions before
    // 4.4; the header then takes list position 0.
    mListView.addHeaderView(headerView);
    mListView.setAdapter(adapter);
    presenter.showMessage(searchKey);
    // Starts the refresh animation, which calls onBGARefreshLayoutBeginRefreshing and so runs the
    // first query; no query is sent directly here.
    mRefreshLayout.beginRefreshing();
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
  protected boolean toggleOverridePendingTransition() {
    return false;
  }

  @Override
  protected TransitionMode getOverridePendingTransitionMode() {
    return null;
  }

  @Override
  public void closePage() {
    finish();
  }

  @Override
  public void setSearchText(String text) {
    m_etSearch.setText(text);
  }

  @Override
  public void setProducts(List<Product> products) {
    adapter.replaceItems(products);
  }

  @Override
  public void updateCount() {
    // Only product rows (UI type 0) count, not the "Related suppliers" label or supplier rows. The
    // header row is not part of this adapter.
    int count = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      // Example: rows with view types 0, 0, 1, 2 give a count of 2.
      if (adapter.getItemViewType(i) == 0) {
        count++;
      }
    }
    countView.setText(String.valueOf(count));
  }

  @Override
  public void appendProducts(List<Product> products) {
    adapter.addItems(products);
  }

  @Override
  public void onLoadStateChanged(String state, int color) {
    // The int named color is used as a drawable resource id for the image.
    messageView.setImageResource(color);
    messageView.setText(state);
    // A footer, not a header, so the rows keep the positions that bindItem expects. Removing first
    // keeps it from being added twice.
    mListView.removeFooterView(messageView);
    // Passing false makes the footer unselectable, so taps on it don't reach onItemClick.
    mListView.addFooterView(messageView, null, false);
  }

  @Override
  public void onNoData() {
    // Runs after every load: once the list has rows, the state shown before goes.
    if (!adapter.isEmpty()) {
      // When the adapter is empty the footer stays, so the last load state remains visible.
      mListView.removeFooterView(messageView);
    }
  }

  @Override
  public void stopRefreshing() {
    mRefreshLayout.endRefreshing();
  }

  @Override
  public void stopLoadingMore() {
    // The field is checked now and again inside the Runnable, since it can change during the 500
    // ms before endLoadingMore runs.
    if (mRefreshLayout == null) {
      return;
    }
    mRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mRefreshLayout != null) {
          mRefreshLayout.endLoadingMore();
        }
      }
    }, 500);
  }

  @Override
  public void goToProductDetail(Bundle bundle) {
    readyGo(ActProductDetail.class, bundle);
  }

  @Override
  public void goToCompanyDetail(Bundle bundle) {
    readyGo(ActCompanyDetail.class, bundle);
  }

  @Override
  public void clearProducts() {
    adapter.clearItems();
  }

  @Override
  public void goToProductMap(Bundle bundle) {
    readyGo(ActSearchProductListByMap.class, bundle);
  }

  @Override
  public void goToFilters(Bundle bundle) {
    readyGoForResult(ActFilters.class, 206, bundle);
  }

  @Override
  public void showToast2(String string) {
    progressHud = KProgressHUD.create(mContext)
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setLabel(string)
        .setCancellable(true)
        .show();
  }

  @Override
  public void showDialog(String msg) {
    showToast(msg);
  }

  @Override
  public void showLoading(String loadingMsg) {
    showToast(loadingMsg);
  }

  @Override
  public void hideLoading() {
    // Dismisses the HUD that showToast2 last stored in progressHud.
    progressHud.dismiss();
  }

  @Override
  public void onClick(View view) {
    // Each button only forwards to the presenter; the right one also passes the trimmed search
    // text.
    switch (view.getId()) {
      case R.id.iv_back:
        presenter.showEmpty();
        break;
      case R.id.iv_search_right:
        presenter.showHint(m_etSearch.getText().toString().trim());
        break;
      case R.id.iv_search_left:
        presenter.hideEmpty();
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    if (textView.getId() == R.id.et_search && i == EditorInfo.IME_ACTION_SEARCH) {
      presenter.submitForm(
          m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
      KeyboardUtils.flashKeyboard(mContext, m_etSearch);
    }
    // Every editor action is reported as handled, including ones that do not start a search.
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 206:
        // A cancelled filters screen or a null intent keeps the current filters.
        if (resultCode == RESULT_OK) {
          if (data != null) {
            // getStringExtra returns null for a missing key, so an absent extra becomes null in
            // the next query.
            categoryIds = data.getStringExtra("CategoryIds");
            locations = data.getStringExtra("Locations");
            near = data.getStringExtra("Near");
            ranking = data.getStringExtra("Ranking");
            isFriends = data.getStringExtra("IsFriends");
            presenter.submitForm(
                m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
          }
        }
        break;
    }
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
    // The query runs one second after the refresh starts and reads the search box and filters as
    // they are at that moment.
    bgaRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (presenter != null) {
          presenter.submitForm(
              m_etSearch.getText().toString().trim(), categoryIds, locations, near, ranking, isFriends);
        }
      }
    }, 1000);
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
    // Returning false tells BGARefreshLayout not to begin loading more, so reaching the bottom of
    // the list sends no request from here.
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The position counts the header row, so the first adapter row arrives as 1; it is passed
    // unchanged to bindItem together with the adapter.
    presenter.bindItem(adapter, i);
  }
}
