/*
 * Editor for company details: type, founding year, size and an about-us text. initViewsAndEvents
 * creates a CompanyDetailPresenter, held only through its LoadView interface, and calls
 * onLoadStart. The presenter then fills the fields through the FormView setters and
 * moveCursorsToEnd. Pressing done calls onLoadEnd, and the presenter reads the trimmed fields back
 * and can post a bus event or close the screen via finishDelayed.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.LoadView;
import com.sydarix.presenter.impl.CompanyDetailPresenter;
import com.sydarix.view.FormView;
import com.sydarix.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class ActModifyCompanyInfo extends BaseActivity
    implements View.OnClickListener,FormView {

  @BindView(R.id.container)
  ScrollView mScrollView;

  @BindView(R.id.et_type)
  EditText m_etType;

  @BindView(R.id.et_year)
  EditText m_etYear;

  @BindView(R.id.et_size)
  EditText m_etSize;

  @BindView(R.id.et_about_us)
  EditText m_etAboutUs;

  @BindView(R.id.btn_done)
  Button m_btnSave;

  /**
   * Typed as LoadView, so this class reaches the presenter only through onLoadStart and onLoadEnd.
   */
  LoadView presenter;

  @Override
  protected boolean shouldTintSystemBar() {
    return true;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.act_modify_company_info;
  }

  @Override
  protected void doEvent(EventCenter eventCenter) {
  }

  @Override
  protected View getLoadingTargetView() {
    return mScrollView;
  }

  @Override
  protected void initViewsAndEvents() {
    // Created before the click listener is attached and before onLoadStart, so every callback
    // finds it set.
    presenter = new CompanyDetailPresenter(mContext, this);
    m_btnSave.setOnClickListener(this);
    presenter.onLoadStart();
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
  public void onClick(View v) {
    v.getId();
    switch (v.getId()) {
      case R.id.btn_done:
        // The done button hands control to the presenter's onLoadEnd, which can read the field
        // getters below.
        presenter.onLoadEnd();
        break;
    }
  }

  @Override
  public void finishDelayed() {
    // Finishing is posted to the scroll view's queue and runs 350 ms later.
    mScrollView.postDelayed(new Runnable() {
      @Override
      public void run() {
        ActModifyCompanyInfo.this.finish();
      }
    }, 350L);
  }

  @Override
  public void postEvent(int what, Object data) {
    EventBus.getDefault().post(new EventCenter<>(what, data));
  }

  @Override
  public void setAboutUs(String content) {
    m_etAboutUs.setText(content);
  }

  @Override
  public void setYear(String year) {
    m_etYear.setText(year);
  }

  @Override
  public void setSize(String size) {
    m_etSize.setText(size);
  }

  @Override
  public void setType(String type) {
    m_etType.setText(type);
  }

  @Override
  public void moveCursorsToEnd() {
    // After setText, each field's cursor is placed at its text length, so a field holding "2010"
    // puts the cursor at position 4.
    Selection.setSelection(m_etAboutUs.getText(), m_etAboutUs.getText().length());
    Selection.setSelection(m_etYear.getText(), m_etYear.getText().length());
    Selection.setSelection(m_etSize.getText(), m_etSize.getText().length());
    Selection.setSelection(m_etType.getText(), m_etType.getText().length());
  }

  @Override
  public String getAboutUs() {
    // Every getter trims, so whitespace-only input reads as an empty string.
    return m_etAboutUs.getText().toString().trim();
  }

  @Override
  public String getYear() {
    return m_etYear.getText().toString().trim();
  }

  @Override
  public String getSize() {
    return m_etSize.getText().toString().trim();
  }

  @Override
  public String getType() {
    return m_etType.getText().toString().trim();
  }

  @Override
  public Object getExtraData() {
    // Returns the serializable extra stored under "EXTRA_KEY" in the launching intent, or null if
    // absent.
    return getIntent().getSerializableExtra("EXTRA_KEY");
  }
}
