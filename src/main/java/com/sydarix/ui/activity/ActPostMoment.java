/*
 * Screen for composing and publishing a moment. It builds a PostMomentPresenter with itself as the
 * view and passes each user event to a presenter call: clicks, category choice, keyword entry,
 * detail edits, child clicks in the image grid and product list, the first layout pass and back.
 * It implements the ProfileView methods that read the form (tags, detail text, category, products,
 * images) and that drive the screen (adapters, publish button, dialogs, navigation). Form state
 * lives in the views and in two fields: the category code set by the radio group, and the photo
 * file stored before the camera opens. Camera and product-list results come back through
 * onActivityResult under request codes 17 and 1.
 */
package com.sydarix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CameraHelper;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.PhotoGridView;
import com.sydarix.presenter.impl.PostMomentPresenter;
import com.sydarix.view.ProfileView;
import com.sydarix.entity.Moment;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.PhotoAdapter;
import com.sydarix.ui.adapter.ProductDeleteAdapter;
import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.ui.overlay.guideoverlay.GuideOverlay;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.ui.overlay.guide.GuideDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:      post moment page
 */
public class ActPostMoment extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, BGAOnItemChildClickListener, ProfileView {

    /**
     * ActPostMoment_ViewBinding assigns these fields straight from the layout and sets them to
     * null in unbind, so they must stay non-private and are only usable between those two calls.
     */
    @BindView(R.id.container) ViewGroup mContainer;//container
    @BindView(R.id.grid_view) GridView mGridView;//image grid view
    @BindView(R.id.product_list_view) ListView mListViewProduct;//product list container
    @BindView(R.id.h_scroll_view) HorizontalScrollView mHSV;
    @BindView(R.id.btn_publish) Button m_btnPublish;

    @BindView(R.id.rg_category) RadioGroup m_rgCategory;
    @BindView(R.id.rb_product) RadioButton m_rbtnProduct;
    @BindView(R.id.rb_news) RadioButton m_rbtnNews;
    @BindView(R.id.et_detail) EditText m_etDetail;
    @BindView(R.id.et_keyword) EditText m_etKeyword;
    @BindView(R.id.ll_tag_container) LinearLayout m_llTagContainer;

    @BindView(R.id.tv_link_product) TextView m_tvLinkProduct;
    @BindView(R.id.rl_link_product) RelativeLayout m_rlLinkProduct;

    @BindView(R.id.iv_distance_flag) ImageView m_ivDistanceFlag;

    /**
     * Every UI callback in this class delegates to this presenter, so it must exist before any
     * listener below can fire.
     */
    private PhotoGridView presenter;
    private PhotoAdapter imageAdapter;
    private ProductDeleteAdapter productAdapter;

    /**
     * Set by openCamera and read again when the camera result arrives under request code 17.
     */
    private File photoFile;
    /**
     * Null until a category radio button is checked, then "3" for the product button or "2" for
     * the news button; getCategoryValue returns it as is.
     */
    private String category;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_post_moment;
    }

    @Override
    protected void doEvent(EventCenter event) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter gets this activity as its view; both adapters are created right after,
        // before presenter.start(), so view methods that touch them never see null.
        presenter = new PostMomentPresenter(mContext, this);

        imageAdapter = new PhotoAdapter(mContext);
        productAdapter = new ProductDeleteAdapter(mContext);

        // The toolbar's back arrow goes through the same onBackPressed path as the hardware back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击返回图标事件
                onBackPressed();
            }
        });

        // onGlobalLayout removes this listener on its first call, so its presenter call runs once,
        // after the first layout pass.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mGridView.setOnItemClickListener(this);
        m_etKeyword.setOnEditorActionListener(this);
        m_rgCategory.setOnCheckedChangeListener(this);
        m_btnPublish.setOnClickListener(this);
        m_rlLinkProduct.setOnClickListener(this);

        m_ivDistanceFlag.setOnClickListener(this);

        productAdapter.setOnItemChildClickListener(this);
        imageAdapter.setOnItemChildClickListener(this);

        // Every change to the detail text, including a deletion, calls presenter.hideLoading.
        m_etDetail.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                presenter.hideLoading();
            }
        });

        // Started last, once every listener and adapter is wired.
        presenter.start();
    }

    /**
     * super is not called, so back does not finish the activity here; it only calls
     * presenter.hideEmpty, and the screen closes through close() or finishWithResult.
     */
    @Override
    public void onBackPressed() {
        presenter.hideEmpty();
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

    /**
     * Both parameters are ignored; the method only attaches the two adapters created in
     * initViewsAndEvents.
     */
    @Override
    public void setupAdapters(int count, String items) {

        mGridView.setAdapter(imageAdapter);

        mListViewProduct.setAdapter(productAdapter);
    }

    @Override
    public void selectProductCategory() {
        // If the button was not already checked, this fires onCheckedChanged, which sets category
        // to "3" and calls presenter.hideLoading.
        m_rbtnProduct.setChecked(true);
    }

    @Override
    public void addImage(String path) {
        imageAdapter.addPhoto(path);
    }

    @Override
    public void removeImage(int index) {
        imageAdapter.removePhoto(index);
    }

    @Override
    public void removeProduct(int index) {
        productAdapter.removeItem(index);
    }

    @Override
    public List<ImageItem> getImages() {
        return imageAdapter.getPhotos();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The presenter gets the adapter itself together with the clicked position.
        presenter.bindItem(imageAdapter, i);
    }

    @Override
    public void previewImages(int index , ArrayList<String> imageUrls) {
        Bundle bundle = new Bundle();
        // These keys are the ones ActPreviewImage reads. No "operation_type" is put here, so the
        // preview falls back to 0.
        bundle.putInt("image_index", index);
        bundle.putStringArrayList("image_urls", imageUrls);
        readyGo(ActPreviewImage.class, bundle);

    }

    @Override
    public void openCamera(File file) {

        // Stored before the camera starts so that onActivityResult can pass the same file to
        // presenter.showPhoto.
        photoFile = file;
        CameraHelper.takePhoto(this, photoFile);
    }

    @Override
    public void finishWithResult(Moment moment) {
        Intent data = new Intent();
        // The caller reads the posted moment under this key, alongside RESULT_OK.
        data.putExtra("EXTRA_POST_MOMENT_RESULT", moment);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enablePublish() {
        // Background colour and enabled state change together here and in disablePublish, so the
        // button's look always matches whether it accepts clicks.
        m_btnPublish.setBackgroundResource(R.color.colorOrange);
        m_btnPublish.setEnabled(true);
    }

    @Override
    public void disablePublish() {
        m_btnPublish.setBackgroundResource(R.color.colorOrangeAlpha_40);
        m_btnPublish.setEnabled(false);
    }

    @Override
    public void openProductList() {
        // Request code 1 matches the branch in onActivityResult that replaces the product list.
        readyGoForResult(ActProductList.class, 1);
    }

    @Override
    public void setDistanceFlag(int resId) {
        // The flag is made visible on the first call; later calls only swap the image.
        if (m_ivDistanceFlag.getVisibility() != View.VISIBLE) {
            m_ivDistanceFlag.setVisibility(View.VISIBLE);
        }

        m_ivDistanceFlag.setImageResource(resId);
    }

    @Override
    public void setLinkProductIcon(int resId) {

        // The drawable goes in the right-hand slot, sized square to R.dimen.small_image_size.
        m_tvLinkProduct.setCompoundDrawables(null, null, DrawableUtils.loadSquareDrawable(mContext, resId, R.dimen.small_image_size), null);

    }

    @Override
    public void showPublishConfirm() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.dialog_post_confirm);
        // Cancel does nothing beyond the dialog's own dismissal; only confirm reaches the
        // presenter.
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        builder.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.enableButtons();
            }
        });

        builder.show();
    }

    @Override
    public void openLocation(Bundle bundle) {

        readyGo(ActShowLocation.class, bundle);
    }

    /**
     * Holds the dialog that is showing so the click listener below can dismiss it; each showGuide
     * call replaces it.
     */
    private GuideDialog guideDialog;

    @Override
    public void showGuide(View view, final GuideStep step) {

        guideDialog = GuideOverlay.show(this, view, step, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_skip:
                        guideDialog.dismiss();
                        break;
                    case R.id.tv_start:
                        guideDialog.dismiss();
                        break;
                    // Skip and start only dismiss. Next also hands the same step back to
                    // presenter.showGuideOverlay after dismissing.
                    case R.id.tv_next:
                        guideDialog.dismiss();
                        presenter.showGuideOverlay(step);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View getLinkProductView() {
        return m_rlLinkProduct;
    }

    @Override
    public View getDistanceFlagView() {
        return m_ivDistanceFlag;
    }

    @Override
    public String getCompanyId() {
        return UserPrefs.getInstance().getCompanyId();
    }

    @Override
    public String getUserToken() {
        // Returns the stored user id from UserPrefs.
        return UserPrefs.getInstance().getUserId();
    }

    @Override
    public String getTagsText() {
        String tagsText = "";
        // The loop stops before the last child, so the container's final child is never read as a
        // tag; children that are not TextViews are skipped.
        for (int i = 0; i < m_llTagContainer.getChildCount() - 1; i++) {
            View v = m_llTagContainer.getChildAt(i);
            // Each tag is trimmed and followed by a comma. For example, children "a", " b " and
            // one trailing child build "a,b,".
            tagsText = v instanceof TextView ? tagsText + ((TextView) v).getText().toString().trim() + "," : tagsText;
        }
        // Drops the trailing comma ("a,b," becomes "a,b"); with no tags, or an empty container,
        // the result is "".
        return tagsText.length() < 1 ? "" : tagsText.substring(0, tagsText.length() - 1);
    }

    @Override
    public String getDetailText() {
        return m_etDetail.getText().toString().trim();
    }

    @Override
    public String getCategoryValue() {
        return category;
    }

    @Override
    public List<Product> getProducts() {
        // Same list that the product-list result replaces in onActivityResult and that
        // removeProduct edits.
        return productAdapter.getDatas();
    }

    @Override
    public String getExtraKey() {
        // Null when the launching intent carries no "EXTRA_KEY".
        return getIntent().getStringExtra("EXTRA_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                if (resultCode == RESULT_OK) {
                    // A null photoFile shows a toast instead of passing null to the presenter; a
                    // cancelled capture does nothing.
                    if (photoFile == null) {
                        showToast("Camera take photo failed!");
                    } else {
                        presenter.showPhoto(photoFile);
                    }
                }
                break;
            case 1:
                // A cancelled result or missing data leaves the current products untouched;
                // otherwise the returned list replaces them completely.
                if (data != null && resultCode == RESULT_OK) {
                    List<Product> products = (List<Product>) data.getSerializableExtra("EXTRA_PRODUCT_LIST_RESULT");
                    productAdapter.setDatas(products);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id leaves category unchanged, but hideLoading still runs.
        switch (i) {
            case R.id.rb_product:
                category = "3";
                break;
            case R.id.rb_news:
                category = "2";
                break;
            default:
                break;
        }

        presenter.hideLoading();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Runs for every editor action, before the action type is checked.
        KeyboardUtils.flashKeyboard(mContext, m_etKeyword);

        if (textView.getId() == R.id.et_keyword && EditorInfo.IME_ACTION_DONE == i) {
            String keywords = m_etKeyword.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {


                // The count includes the trailing non-tag child. With 5 tags plus that child the
                // count is 6, and the toast is shown instead of a new tag.
                final int tagCount = m_llTagContainer.getChildCount();
                if (tagCount == 6) {
                    showToast(mContext.getString(R.string.post_moment_key_word));
                } else {
                    m_etKeyword.setText("");

                    // Inflated without a parent, so layout params are set explicitly below.
                    final TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_simple, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The same split_padding margin goes on all four sides.
                    int av = mContext.getResources().getDimensionPixelSize(R.dimen.split_padding);
                    layoutParams.setMargins(av, av, av, av);
                    tagView.setLayoutParams(layoutParams);
                    tagView.setText(keywords);
                    // Tapping a tag removes it; hideLoading is called only when the container ends
                    // up with no children at all.
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            m_llTagContainer.removeView(tagView);
                            if (m_llTagContainer.getChildCount() == 0) {
                                presenter.hideLoading();
                            }
                        }
                    });

                    // setCompoundDrawables uses the drawable's existing bounds, so setBounds is
                    // needed to give the delete icon a 14-dimen square size; without it the icon
                    // has no size.
                    Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.icon_delete);
                    drawableRight.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.image_size_14), getResources().getDimensionPixelSize(R.dimen.image_size_14));
                    tagView.setCompoundDrawables(null, null, drawableRight, null);
                    tagView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));

                    // The tag goes just before the last child: with 3 children it goes at index 2.
                    // With 1 child both branches give index 0. With 0 children the index is -1,
                    // which makes addView append.
                    if (tagCount == 1) {
                        m_llTagContainer.addView(tagView, 0);
                    } else {
                        m_llTagContainer.addView(tagView, tagCount - 1);
                    }

                    presenter.hideLoading();

                    // Scrolls to the right end so the area where tags are added is in view.
                    mHSV.fullScroll(View.FOCUS_RIGHT);

                }

            }
        }
        // Always returns true, so every editor action on this listener is consumed.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each clickable view maps to exactly one presenter call: the distance flag to
        // disableButtons, the link-product row to refreshList, and publish to showLoading.
        switch (view.getId()) {
            case R.id.iv_distance_flag:
                presenter.disableButtons();
                break;
            case R.id.rl_link_product:
                presenter.refreshList();
                break;
            case R.id.btn_publish:
                presenter.showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Both adapters share this listener, so the parent's id tells a photo-grid child click
        // from a product-row click.
        if (parent.getId() == R.id.grid_view) {
            presenter.setCount(position);
        } else if (parent.getId() == R.id.product_list_view) {
            //handle click item
            switch (childView.getId()) {
                // In the product list only the delete icon is handled; clicks on other children
                // are ignored.
                case R.id.iv_delete:
                    presenter.showPage(position);
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener removes itself first to keep
        // showEmpty to a single call.
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        presenter.showEmpty();
    }
}
