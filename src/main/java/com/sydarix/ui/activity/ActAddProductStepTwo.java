/*
 * Second step of a product form: it holds trade text fields, a flag checkbox and a list of
 * attributes kept in an AddAttributeAdapter. The class implements UserView, so the presenter built
 * in initViewsAndEvents can read trimmed field text and the adapter's attributes, fill the fields,
 * add or remove attribute rows and post EventCenter codes on the default EventBus. Clicks on the
 * operation text, the done button, the bottom container and child views inside attribute rows are
 * each turned into one presenter call. The @BindView fields are filled by
 * ActAddProductStepTwo_ViewBinding and must be in place before initViewsAndEvents touches them.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.entity.Attribute;
import com.sydarix.presenter.ListStateView;
import com.sydarix.presenter.impl.AddProductPresenter;
import com.sydarix.view.UserView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.AddAttributeAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Acts as its own click listener, row-child listener and presenter view, so every user action and
 * every presenter callback goes through this one object.
 */
public class ActAddProductStepTwo extends BaseActivity implements View.OnClickListener, BGAOnItemChildClickListener, UserView {


    /**
     * Serves as the loading target returned by getLoadingTargetView and as the view whose handler
     * runs the delayed finish.
     */
    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.et_price_range)
    EditText m_etPriceRange;

    @BindView(R.id.et_incortems)
    EditText m_etIncortems;

    @BindView(R.id.et_moq)
    EditText m_etMoq;

    @BindView(R.id.et_export_packaging)
    EditText m_etExportPackaging;

    @BindView(R.id.et_inner_packaging)
    EditText m_etInnerPackaging;

    @BindView(R.id.et_quantity)
    EditText m_etQuantity;

    @BindView(R.id.et_delivery)
    EditText m_etDelivery;

    @BindView(R.id.et_payment)
    EditText m_etPayment;

    /**
     * Bound to the et_category_name view; its trimmed text is what getAttributeName returns.
     */
    @BindView(R.id.et_category_name)
    EditText m_etAttributeName;

    @BindView(R.id.et_attribute_value)
    EditText m_etAttributeValue;

    /**
     * Top-level operation text; clicks on it go to onClick, while views with the same id inside
     * attribute rows go to onItemChildClick.
     */
    @BindView(R.id.tv_operation)
    TextView m_tvOperation;

    @BindView(R.id.btn_done)
    Button m_btnDone;

    @BindView(R.id.bottom_container)
    RelativeLayout mBottomContainer;

    @BindView(R.id.ckb_flag)
    CheckBox mCheckBox;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.tv_mid)
    TextView m_tvMid;


    /**
     * Created in initViewsAndEvents before any listener is attached, so every click handler below
     * can call it without a null check.
     */
    ListStateView presenter;
    /**
     * Holds the attribute rows; addAttribute, addAttributes, removeAttribute and getAttributes all
     * go through it.
     */
    AddAttributeAdapter attributeAdapter;

    /**
     * Filled from the launch extras; stays null when "EXTRA_TITLE" is absent, since
     * Bundle.getString returns null for a missing key.
     */
    String title;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("EXTRA_TITLE");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_product_two;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter is made first so the listeners set next have a target, and showEmpty is
        // called last, once the adapter is attached to the list view.
        presenter = new AddProductPresenter(mContext, this);

        attributeAdapter = new AddAttributeAdapter(mContext);
        // Row child clicks from the adapter arrive in onItemChildClick with the row position.
        attributeAdapter.setOnItemChildClickListener(this);

        m_tvOperation.setOnClickListener(this);
        m_btnDone.setOnClickListener(this);

        mBottomContainer.setOnClickListener(this);

        mListView.setAdapter(attributeAdapter);

        presenter.showEmpty();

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
    public void finishDelayed() {
        // Posting to the container's queue defers finish by 350 ms on the UI thread instead of
        // closing at once.
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 350);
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
    protected View getLoadingTargetView() {
        return mContainer;
    }

    public String getTitleExtra() {
        return title;
    }

    /**
     * A String overload, so a call with a String picks this over Activity.setTitle(CharSequence)
     * and writes to m_tvMid rather than the window title.
     */
    public void setTitle(String title) {
        m_tvMid.setText(title);
    }

    @Override
    public boolean isEditMode() {
        // Edit mode comes from the boolean extra "EXTRA_KEY" and is false when the extra is
        // absent.
        return getIntent().getBooleanExtra("EXTRA_KEY", false);
    }

    @Override
    public Object getExtraObject() {
        // Returns the Serializable under "EXTRA_KEY2", or null when the launch intent has none.
        return getIntent().getSerializableExtra("EXTRA_KEY2");
    }

    @Override
    public void hideBottomContainer() {
        // INVISIBLE hides the container but keeps its space in the layout, unlike GONE.
        mBottomContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isFlagChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void setFlagChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    @Override
    public void setPriceRange(String priceRange) {
        m_etPriceRange.setText(priceRange);
    }

    @Override
    public void setIncortems(String incortems) {
        m_etIncortems.setText(incortems);
    }

    @Override
    public void setMoq(String moq) {
        m_etMoq.setText(moq);
    }

    @Override
    public void setExportPackaging(String exportPackaging) {
        m_etExportPackaging.setText(exportPackaging);
    }

    @Override
    public void setInnerPackaging(String innerPackaging) {
        m_etInnerPackaging.setText(innerPackaging);
    }

    @Override
    public void setQuantity(String quantity) {
        m_etQuantity.setText(quantity);
    }

    @Override
    public void setDelivery(String delivery) {
        m_etDelivery.setText(delivery);
    }

    @Override
    public void setPayment(String payment) {
        m_etPayment.setText(payment);
    }


    @Override
    public String getAttributeName() {
        // All getters trim, so a field holding only spaces reads back as "".
        return m_etAttributeName.getText().toString().trim();
    }

    @Override
    public String getAttributeValue() {
        return m_etAttributeValue.getText().toString().trim();
    }

    @Override
    public String getPriceRange() {
        return m_etPriceRange.getText().toString().trim();
    }

    @Override
    public String getIncortems() {
        return m_etIncortems.getText().toString().trim();
    }

    @Override
    public String getMoq() {
        return m_etMoq.getText().toString().trim();
    }

    @Override
    public String getExportPackaging() {
        return m_etExportPackaging.getText().toString().trim();
    }

    @Override
    public String getInnerPackaging() {
        return m_etInnerPackaging.getText().toString().trim();
    }

    @Override
    public String getQuantity() {
        return m_etQuantity.getText().toString().trim();
    }

    @Override
    public String getDelivery() {
        return m_etDelivery.getText().toString().trim();
    }

    @Override
    public String getPayment() {
        return m_etPayment.getText().toString().trim();
    }

    @Override
    public List<Attribute> getAttributes() {
        return attributeAdapter.getDatas();
    }


    @Override
    public void postEvent(int msg) {
        // The event carries only the code, with no body; isBindEventBusHere returns false and
        // doEvent is empty, so this screen acts on no events itself.
        EventCenter<String> eventCenter = new EventCenter<>(msg);
        EventBus.getDefault().post(eventCenter);
    }


    @Override
    public void addAttribute(Attribute attribute) {
        // Appends to the end, so the new attribute takes the last row position.
        attributeAdapter.addLastItem(attribute);
    }

    @Override
    public void addAttributes(List<Attribute> attributes) {
        attributeAdapter.addMoreDatas(attributes);
    }

    @Override
    public void removeAttribute(int index) {
        // The index is a row position as handed to onItemChildClick, not an attribute id.
        attributeAdapter.removeItem(index);
    }

    @Override
    public void clearInputs() {
        // Clearing both inputs means the next getAttributeName and getAttributeValue read "" until
        // the user types again.
        m_etAttributeName.setText(null);
        m_etAttributeValue.setText(null);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed fall through and are ignored.
        switch (v.getId()) {

            case R.id.bottom_container:
                presenter.showLoading();
                break;

            case R.id.btn_done:
                presenter.hideLoading();
                break;

            case R.id.tv_operation:
                presenter.refreshList();
                break;

        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

        // Only the tv_operation child of a row is handled; e.g. tapping it in the third row calls
        // showPage(2).
        switch (childView.getId()) {

            case R.id.tv_operation:
                presenter.showPage(position);
                break;
        }
    }

}
