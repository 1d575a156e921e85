/*
 * Lets the user pick products from a paged, checkable list and hand them back to the calling
 * screen. The presenter is started in initViewsAndEvents and calls back through PagedView.
 * showFirstPage replaces the adapter's contents and showMorePage appends to them, while the
 * select-all header checkbox and the adapter's checked state are read and set on the presenter's
 * request. currentPage tracks the last page asked for. It resets to 1 on loadFirstPage or event
 * code 15 and grows by one on each load-more. finishWithProducts returns the chosen list as the
 * activity result.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.presenter.PageContentView;
import com.sydarix.presenter.impl.ProductListPresenter;
import com.sydarix.view.PagedView;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ProductCheckAdapter;
import com.sydarix.widgets.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ActProductList extends BaseActivity implements View.OnClickListener, PagedView,
    LoadMoreListView.OnLoadMoreListener2 {
  @BindView(R.id.list_view_container)
  ViewGroup                mContainer;

  @BindView(R.id.et_search)
  EditText                 m_etSearch;

  @BindView(R.id.tv_add_new_product)
  TextView                 m_tvAddNewProduct;

  @BindView(R.id.fragment_list_view)
  LoadMoreListView         mListView;

  @BindView(R.id.btn_save)
  Button                   m_btnSave;

  /**
   * Header row that holds the select-all checkbox. It is inflated in code, not bound by id.
   */
  View                     headerView;
  CheckBox                 selectAllCheckBox;

  private PageContentView  presenter;

  private ProductCheckAdapter adapter = null;

  /**
   * 1-based number of the most recently requested page, set to 1 by the constructor.
   */
  private int              currentPage;

  public ActProductList() {
    currentPage = 1;
  }

  @Override
  protected boolean shouldTintSystemBar() {
    return true;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.act_product_list;
  }

  @Override
  protected void doEvent(EventCenter eventCenter) {
    switch (eventCenter.getEventCode()) {
      // reload the list from the first page
      case 15 :
        currentPage = 1;
        // The second argument 0 and the final false differ from the load-more call, which passes 1
        // and true.
        presenter.loadPage(TAG_LOG, 0, currentPage, false);
        break;

      default :
        break;
    }
  }

  @Override
  protected View getLoadingTargetView() {
    return mContainer;
  }

  @Override
  protected void initViewsAndEvents() {
    // Inflated with no parent because addHeaderView attaches it to the list afterwards.
    headerView = LayoutInflater.from(mContext).inflate(
        R.layout.view_header_select_product, null);

    // Kept in a field so the select-all state can be read and set without another lookup.
    selectAllCheckBox = (CheckBox) headerView.findViewById(R.id.cb_flag);

    m_btnSave.setOnClickListener(this);
    m_tvAddNewProduct.setOnClickListener(this);
    headerView.setOnClickListener(this);

    adapter = new ProductCheckAdapter(mContext);
    mListView.setOnLoadMoreListener(this);
    // The header is added before setAdapter, the order older ListView versions require. The header
    // also takes list position 0.
    mListView.addHeaderView(headerView);
    mListView.setAdapter(adapter);

    // Started only after the adapter is attached, because its callbacks write into the adapter.
    presenter = new ProductListPresenter(this, this);
    presenter.start();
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
  public void loadFirstPage() {
    currentPage = 1;
    presenter.loadPage(TAG_LOG, 0, currentPage, false);
  }

  @Override
  public void showFirstPage(PagedList<Product> pagedList) {
    // A null page leaves the current rows as they are.
    if (pagedList == null) {
      return;
    }

    if (adapter != null) {
      // Old rows are cleared before the first page is added, so a reload shows no duplicates. If
      // getItems returns null, the list stays empty.
      adapter.clear();
      List<Product> products = pagedList.getItems();
      if (products != null) {
        adapter.addProducts(products);
        adapter.notifyDataSetChanged();
      }
    }
    if (mListView != null) {}
  }

  @Override
  public void showMorePage(PagedList<Product> pagedList) {
    // The load-more footer is released before the null check, so it stops even when no page
    // arrives.
    if (mListView != null) {
      mListView.onLoadComplete();
    }
    if (pagedList == null) {
      return;
    }

    if (adapter != null) {
      List<Product> products = pagedList.getItems();
      if (products != null) {
        // Appends after the existing rows, so page 2's items follow page 1's.
        adapter.addProducts(products);
        adapter.notifyDataSetChanged();
      }
    }
    if (mListView != null) {}
  }

  @Override
  public List<Product> getSelectedProducts() {
    // adapter is set in initViewsAndEvents, so this must not be called before then.
    return adapter.getCheckedProducts();
  }

  @Override
  public void finishWithProducts(List<Product> products) {
    Intent intent = new Intent();
    // The cast requires the list to be an ArrayList and throws ClassCastException otherwise. The
    // list travels as a Serializable extra under "EXTRA_PRODUCT_LIST_RESULT".
    intent.putExtra("EXTRA_PRODUCT_LIST_RESULT",
        (ArrayList<Product>) products);
    // RESULT_OK and the intent go to whichever screen started this activity for a result, and
    // finish then closes it.
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void setAddProductIcon(int resource) {
    // The icon goes in the left slot, and setCompoundDrawables uses the drawable's own bounds.
    m_tvAddNewProduct.setCompoundDrawables(DrawableUtils
        .loadSquareDrawable(mContext, resource, R.dimen.small_image_size),
        null, null, null);
  }

  @Override
  public void setSelectAllChecked(boolean checked) {
    selectAllCheckBox.setChecked(checked);
  }

  @Override
  public void goToAddProduct(Bundle extras) {
    readyGo(ActAddProductStepOne.class, extras);
  }

  @Override
  public void selectAllProducts() {
    // New check states appear only once notifyDataSetChanged redraws the rows.
    adapter.checkAll();
    adapter.notifyDataSetChanged();
  }

  @Override
  public void deselectAllProducts() {
    adapter.uncheckAll();
    adapter.notifyDataSetChanged();
  }

  @Override
  public String getCurrentCompanyId() {
    // Read from the UserPrefs singleton on every call, not cached here.
    return UserPrefs.getInstance().getCompanyId();
  }

  @Override
  public String getCurrentUserId() {
    return UserPrefs.getInstance().getUserId();
  }

  @Override
  public String getSearchKeyword() {
    return "";
  }

  @Override
  public boolean isSelectAllChecked() {
    return selectAllCheckBox.isChecked();
  }

  @Override
  public void onLoadMore() {
    // Incremented before the request, for example from 1 to 2 for the second page. Nothing here
    // steps it back if that load fails.
    currentPage++;
    presenter.loadPage(TAG_LOG, 1, currentPage, true);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_save :
        presenter.showContent();
        break;

      case R.id.tv_add_new_product :
        presenter.hideContent();
        break;

      // The header view registered in initViewsAndEvents reaches this case when its id is
      // header_container.
      case R.id.header_container :
        presenter.refreshContent();
        break;

      default :
        break;
    }
  }
}
