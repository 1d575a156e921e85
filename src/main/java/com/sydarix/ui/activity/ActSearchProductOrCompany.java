/*
 * Search entry screen where the user picks products or companies with a radio group and either
 * types a keyword or taps a previous or popular tag. A SearchPresenter drives it and calls back
 * through the TagView methods to fill the tag lists, style tags, toggle the popular section, show
 * guide overlays and open a result list. A typed search or a tag tap goes to presenter.showTags
 * when the product button is checked, otherwise to showLabels. The presenter then opens
 * ActSearchProductList or ActSearchCompanyList, passing the keyword as "EXTRA_KEY". A one-shot
 * global layout listener and the radio-group changes also notify the presenter.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.impl.SearchPresenter;
import com.sydarix.view.TagView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.ColoredTagAdapter;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.ui.overlay.guideoverlay.GuideOverlay;
import com.sydarix.ui.overlay.guide.GuideDialog;
import com.sydarix.widgets.flowtag.FlowTagLayout;
import com.sydarix.widgets.flowtag.FlowTagClickListener;

import java.util.List;

public class ActSearchProductOrCompany extends BaseActivity implements TagView, FlowTagClickListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {

  @BindView(R.id.container)
  ScrollView mContainer;

  @BindView(R.id.tag_layout_previous)
  FlowTagLayout mTagLayoutPrevious;

  @BindView(R.id.tag_layout_popular)
  FlowTagLayout mTagLayoutPopular;

  @BindView(R.id.iv_back)
  ImageView m_ivBack;

  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;

  @BindView(R.id.products_button)
  RadioButton mRadioButtonProduct;

  @BindView(R.id.company_button)
  RadioButton mRadioButtonCompany;

  @BindView(R.id.popular_search_container)
  LinearLayout mPopularTagContainer;

  @BindView(R.id.et_search)
  EditText m_etSearch;

  /**
   * Both adapters use the same item layout. The style methods restyle only the previous-tags
   * adapter.
   */
  ColoredTagAdapter<String> previousTagsAdapter;
  ColoredTagAdapter<String> popularTagsAdapter;

  /**
   * Holds the dialog from the latest showGuide call so the click listener can dismiss it. Each
   * showGuide call replaces it.
   */
  GuideDialog guideOverlay;

  /**
   * Typed as com.sydarix.presenter.TagView, which is a different type from the
   * com.sydarix.view.TagView this activity implements.
   */
  com.sydarix.presenter.TagView presenter;

  @Override
  protected boolean shouldTintSystemBar() {
    return true;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.act_search_product_company;
  }

  @Override
  protected void doEvent(EventCenter eventCenter) {

  }

  @Override
  protected View getLoadingTargetView() {
    return mContainer;
  }

  @Override
  protected void initViewsAndEvents() {
    presenter = new SearchPresenter(mContext, this);
    previousTagsAdapter = new ColoredTagAdapter<>(mContext, R.layout.item_tag_search);
    popularTagsAdapter = new ColoredTagAdapter<>(mContext, R.layout.item_tag_search);

    mTagLayoutPrevious.setTagCheckedMode(0);
    mTagLayoutPrevious.setAdapter(previousTagsAdapter);
    mTagLayoutPrevious.setOnTagClickListener(this);

    mRadioGroup.setOnCheckedChangeListener(this);
    m_etSearch.setOnEditorActionListener(this);
    // Registered so the presenter is notified once the first layout pass is done; see
    // onGlobalLayout.
    mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

    mTagLayoutPopular.setTagCheckedMode(0);
    mTagLayoutPopular.setAdapter(popularTagsAdapter);
    mTagLayoutPopular.setOnTagClickListener(this);

    m_ivBack.setOnClickListener(this);

    // Called after all adapters and listeners are attached, so any callbacks it triggers find them
    // ready.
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
  public void close() {
    finish();
  }

  @Override
  public void showPreviousTags(List<String> tags) {
    // Replaces the whole list rather than appending to it.
    previousTagsAdapter.replaceItems(tags);
  }

  @Override
  public void showPopularTags(List<String> tags) {
    popularTagsAdapter.replaceItems(tags);
  }

  @Override
  public void setRadioLabels(String productLabel, String companyLabel) {
    mRadioButtonProduct.setText(productLabel);
    mRadioButtonCompany.setText(companyLabel);
  }

  @Override
  public void hidePopularContainer() {
    mPopularTagContainer.setVisibility(View.GONE);
  }

  @Override
  public void showPopularContainer() {
    mPopularTagContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void styleTagsBlue() {
    previousTagsAdapter.setTagStyle(R.color.colorBlue, R.drawable.shape_bg_tag_search_blue);
  }

  @Override
  public void styleTagsOrange() {
    previousTagsAdapter.setTagStyle(R.color.colorOrange, R.drawable.shape_bg_tag_search_orange);
  }

  @Override
  public void openProductList(String keyword) {
    Bundle bundle = new Bundle();
    // Uses the same "EXTRA_KEY" name that ActSearchProductListByMap reads in getBundleExtras.
    bundle.putString("EXTRA_KEY", keyword);
    readyGo(ActSearchProductList.class, bundle);
  }

  @Override
  public void openCompanyList(String keyword) {
    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_KEY", keyword);
    readyGo(ActSearchCompanyList.class, bundle);
  }

  @Override
  public void refreshPreviousTags() {
    previousTagsAdapter.notifyDataSetChanged();
  }

  @Override
  public void showGuide(View anchor, final GuideStep guideStep) {
    // Skip and start only close the dialog. Next closes it and passes the same step back to
    // presenter.showOverlay, so the presenter decides what comes next.
    guideOverlay = GuideOverlay.show(this, anchor, guideStep, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.tv_skip:
            guideOverlay.dismiss();
            break;
          case R.id.tv_start:
            guideOverlay.dismiss();
            break;
          case R.id.tv_next:
            guideOverlay.dismiss();
            presenter.showOverlay(guideStep);
            break;
        }
      }
    });
  }

  @Override
  public View getProductAnchor() {
    return mRadioButtonProduct;
  }

  @Override
  public View getCompanyAnchor() {
    return mRadioButtonCompany;
  }

  @Override
  public void showToast2(String msg) {
    // Assigns the inherited progressHud, which hideLoading dismisses. A later call replaces the
    // reference, so only the most recent HUD can be dismissed there.
    progressHud = KProgressHUD.create(mContext)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(msg)
            .setCancellable(true)
            .show();
  }

  @Override
  public void showDialog(String msg) {
    // showDialog and showLoading(String) both just show a toast with the message.
    showToast(msg);
  }

  @Override
  public void showLoading(String msg) {
    showToast(msg);
  }

  @Override
  public void hideLoading() {
    // Assumes showToast2 has run at least once; otherwise progressHud has not been set here.
    progressHud.dismiss();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        // The back button only calls presenter.hideLoading; the activity is finished through
        // close().
        presenter.hideLoading();
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (v.getId() == R.id.et_search) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {      // Search
        // The checked radio button picks the mode. The trimmed text goes with the current
        // previous-tag items, to showTags for products or showLabels for companies.
        if (mRadioButtonProduct.isChecked()) {
          presenter.showTags(m_etSearch.getText().toString().trim(), previousTagsAdapter.getItems()); // Products.
        } else {
          presenter.showLabels(m_etSearch.getText().toString().trim(), previousTagsAdapter.getItems());
        }
      }
    }
    return true;
  }

  @Override
  public void onTagClick(FlowTagLayout parent, View view, int position) {
    switch (parent.getId()) {
      case R.id.tag_layout_previous:
        if (mRadioButtonProduct.isChecked()) {
          // A tapped tag sends its own text with null as the second argument, unlike a typed
          // search, which sends the previous-tag items.
          presenter.showTags(previousTagsAdapter.getItem(position), null);
        } else {
          presenter.showLabels(previousTagsAdapter.getItem(position), null);
        }
        break;
      case R.id.tag_layout_popular:
        if (mRadioButtonProduct.isChecked()) {
          presenter.showTags(popularTagsAdapter.getItem(position), null);
        } else {
          presenter.showLabels(popularTagsAdapter.getItem(position), null);
        }
        break;
    }
  }

  @Override
  public void onGlobalLayout() {
    // The listener is removed first because global layout fires on every layout pass; this keeps
    // hideEmpty to a single call.
    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    presenter.hideEmpty();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Switching to companies calls presenter.showEmpty, and switching back to products calls
    // refreshList. Other ids are ignored.
    switch (checkedId) {
      case R.id.company_button:
        presenter.showEmpty();
        break;
      case R.id.products_button:
        presenter.refreshList();
        break;
    }
  }
}
