/*
 * Runs the first page of adding or editing a product: it gathers photos, name, reference,
 * category, description, keyword tags and certificates, and serves as the PhotoView that
 * PublishProductPresenter drives. User input from clicks, editor actions, adapter row-child
 * clicks, camera results and event-bus events is forwarded to the presenter. The presenter then
 * calls back into the getters and setters here to read the form and update the views. The
 * presenter must exist before any of that input arrives, and the camera flow passes the pending
 * output file through takenPhotoFile from the launch methods to onActivityResult. Edit mode and
 * the product being edited come from intent extras.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.a.utils.CameraHelper;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.GalleryView;
import com.sydarix.presenter.impl.PublishProductPresenter;
import com.sydarix.view.PhotoView;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.SelectableOption;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.AddedCertificateAdapter;
import com.sydarix.ui.adapter.PhotoAdapter;
import com.sydarix.ui.common.listener.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * add product step one
 */

public class ActAddProductStepOne extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, TextView.OnEditorActionListener, BGAOnItemChildClickListener, PhotoView {

    /**
     * Filled from the layout by ActAddProductStepOne_ViewBinding, and set back to null by its
     * unbind.
     */
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.btn_next)
    Button m_btnNext;

    /**
     * The Done action on this field turns its trimmed text into a tag.
     */
    @BindView(R.id.et_keyword)
    EditText m_etKeyword;
    /**
     * getTags skips this container's last child and onEditorAction inserts new tags before it, so
     * that child has to stay last.
     */
    @BindView(R.id.ll_tag_container)
    LinearLayout m_llTagContainer;
    /**
     * Scrolled fully to the right after each tag is added.
     */
    @BindView(R.id.h_scroll_view)
    HorizontalScrollView mHSV;
    @BindView(R.id.certificate_list_view)
    ListView mListView;

    @BindView(R.id.tv_lbl_certificates)
    TextView m_tvCertificateAdd;
    @BindView(R.id.et_add_certificate)
    EditText m_etCertificateAdd;
    @BindView(R.id.tv_mid)
    TextView m_tvMid;

    /**
     * Tapping this container calls presenter.showEmpty().
     */
    @BindView(R.id.container_certificate)
    FrameLayout mTookCertificatePhotoView;
    /**
     * Its R.id.tag_temp tag holds the path of the certificate photo currently shown, or null when
     * none is.
     */
    @BindView(R.id.iv_take_photo)
    ImageView m_ivTookCertificatePhoto;

    // products info related
    @BindView(R.id.tv_category)
    TextView m_tvCategory;
    @BindView(R.id.et_name)
    EditText m_etName;
    @BindView(R.id.et_reference)
    EditText m_etReference;
    @BindView(R.id.et_product_desc)
    EditText m_etProductDesc;

    /**
     * Declared as GalleryView but holds a PublishProductPresenter; every listener, event handler
     * and camera result here forwards to it, so it must be created before they fire.
     */
    private GalleryView presenter;
    /**
     * Title from the EXTRA_TITLE extra, returned by getPageTitle.
     */
    private String title;
    private PhotoAdapter imageAdapter;
    /**
     * Output file of the pending camera capture. takePhoto and takePhotoForRequest set it before
     * the camera opens, onActivityResult checks it, and addProductImage clears it once the image
     * is added.
     */
    private File takenPhotoFile;
    private AddedCertificateAdapter certificateAdapter;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString returns null when EXTRA_TITLE is absent, and that null is then what
        // getPageTitle returns.
        title = extras.getString("EXTRA_TITLE");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_product;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Code 14 must carry a SelectableOption as its data, or the cast throws. Codes 15 (product
        // added) and 22 (product modified) close the page. Any other code is ignored.
        switch (event.getEventCode()) {
            case 14:
                SelectableOption category = (SelectableOption) event.getData();
                presenter.onEventCategorySelected(category);
                break;
            case 15:
            case 22:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return ButterKnife.findById(this, R.id.scroll_view);
    }

    @Override
    protected void initViewsAndEvents() {
        // Created first because every listener registered below calls into it.
        presenter = new PublishProductPresenter(mContext, this);
        mGridView.setOnItemClickListener(this);
        m_etKeyword.setOnEditorActionListener(this);
        m_btnNext.setOnClickListener(this);
        m_tvCertificateAdd.setOnClickListener(this);
        mTookCertificatePhotoView.setOnClickListener(this);
        m_tvCategory.setOnClickListener(this);

        imageAdapter = new PhotoAdapter(mContext);
        mGridView.setAdapter(imageAdapter);

        certificateAdapter = new AddedCertificateAdapter(mContext);
        mListView.setAdapter(certificateAdapter);
        // Both adapters report row-child clicks to onItemChildClick, which tells them apart by the
        // parent view's id.
        imageAdapter.setOnItemChildClickListener(this);
        certificateAdapter.setOnItemChildClickListener(this);

        // Every change to the category text, including the one setCategory makes, calls
        // presenter.hideEmpty().
        m_tvCategory.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.hideEmpty();
            }
        });

        // Each edit of the name calls presenter.enableButtons().
        m_etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.enableButtons();
            }
        });

        // Runs last, so any callback the presenter makes, such as setProductImages or
        // addCertificate, finds the adapters and listeners already in place.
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
    public void addProductImage(String imgPath) {
        // Clearing the pending file marks the capture as used, so a later camera result with no
        // new takePhoto call reports failure.
        takenPhotoFile = null;
        imageAdapter.addPhoto(imgPath);
    }

    @Override
    public void setProductImages(List<ImageItem> items) {
        imageAdapter.addPhotos(items);
    }

    @Override
    public void removeProductImage(int position) {
        imageAdapter.removePhoto(position);
    }

    @Override
    public void goToStepTwo(Bundle bundle) {
        // Passes on the mid-title shown here under the same key this page reads its own title
        // from.
        bundle.putString("EXTRA_TITLE", m_tvMid.getText().toString().trim());
        readyGo(ActAddProductStepTwo.class, bundle);
    }

    @Override
    public List<ImageItem> getProductImages() {
        return imageAdapter.getPhotos();
    }

    @Override
    public String getProductName() {
        return m_etName.getText().toString().trim();
    }

    @Override
    public String getReference() {
        return m_etReference.getText().toString().trim();
    }

    @Override
    public String getCategoryName() {
        return m_tvCategory.getText().toString().trim();
    }

    @Override
    public Object getCategoryTag() {
        // The SelectableOption stored by setCategory, or null if no category was set.
        return m_tvCategory.getTag();
    }

    @Override
    public String getProductDesc() {
        return m_etProductDesc.getText().toString().trim();
    }

    @Override
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        // Stops before the last child, so with N children at most N−1 are read, and children that
        // are not TextViews are skipped. For example, tags b and a followed by the last child give
        // [b, a].
        for (int i = 0; i < m_llTagContainer.getChildCount() - 1; i++) {
            View wrappedView = m_llTagContainer.getChildAt(i);
            if (wrappedView instanceof TextView) {
                tags.add(((TextView) wrappedView).getText().toString().trim());
            }
        }
        return tags;
    }

    @Override
    public List<Certificate> getCertificates() {
        return certificateAdapter.getDatas();
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public boolean isEditMode() {
        // Defaults to false when the EXTRA_KEY boolean is missing.
        return getIntent().getBooleanExtra("EXTRA_KEY", false);
    }

    @Override
    public Object getEditProduct() {
        // Null when EXTRA_KEY2 is absent; callers cast the Serializable themselves.
        return getIntent().getSerializableExtra("EXTRA_KEY2");
    }

    @Override
    public void addCertificate(Certificate certificate) {
        // Appended after the existing certificates.
        certificateAdapter.addLastItem(certificate);
    }

    @Override
    public void appendCertificates(List<Certificate> certificates) {
        certificateAdapter.addMoreDatas(certificates);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a whole grid cell passes the adapter and the position to presenter.bindItem.
        presenter.bindItem(imageAdapter, position);
    }

    @Override
    public void goToPreviewImage(Bundle bundle) {
        readyGo(ActPreviewImage.class, bundle);
    }

    @Override
    public void takePhoto(File photoFile) {
        // Stored before the camera starts so onActivityResult can find the captured file.
        takenPhotoFile = photoFile;
        CameraHelper.takePhoto(this, photoFile);
    }

    @Override
    public void takePhotoForRequest(File photoFile, int requestCode) {
        takenPhotoFile = photoFile;
        CameraHelper.takePhoto(this, photoFile, requestCode);
    }

    public void closePage() {
        finish();
    }

    @Override
    public void goToCategoryList(Bundle bundle) {
        readyGo(ActCategoryAList.class, bundle);
    }

    @Override
    public void setCategory(SelectableOption category) {
        // Setting the text also fires the hideEmpty watcher, and the whole option is kept as the
        // tag for getCategoryTag.
        m_tvCategory.setText(category.value);
        m_tvCategory.setTag(category);
    }

    @Override
    public void setMidTitle(String text) {
        m_tvMid.setText(text);
    }

    @Override
    public void enableNextButton() {
        // Background colour and enabled state change together, so the button looks faded exactly
        // when it is disabled.
        m_btnNext.setBackgroundResource(R.color.colorMainBlue);
        m_btnNext.setEnabled(true);
    }

    @Override
    public void disableNextButton() {
        m_btnNext.setBackgroundResource(R.color.colorMainBlueAlpha_40);
        m_btnNext.setEnabled(false);
    }

    @Override
    public void clearCertificatePhoto() {
        // Resets the certificate input to an empty title, the placeholder icon and a null tag, so
        // a later add click sends a null cover to presenter.showPair.
        m_etCertificateAdd.setText(null);
        m_ivTookCertificatePhoto.setImageResource(R.drawable.icon_certificate);
        m_ivTookCertificatePhoto.setTag(R.id.tag_temp, null);
    }

    @Override
    public void showCertificatePhoto(String picture) {
        Glide.with(mContext).load(picture)
                .crossFade(1000)
                .centerCrop()
                .into(m_ivTookCertificatePhoto);
        // The path is kept on the view so the certificate add click can pass it on as the cover.
        m_ivTookCertificatePhoto.setTag(R.id.tag_temp, picture);
    }

    @Override
    public void setCertificateCover(int index, String cover) {
        // Changes the adapter's own Certificate in place, then redraws the list so the new cover
        // shows.
        Certificate certificate = (Certificate) certificateAdapter.getItem(index);
        certificate.cover = cover;
        certificateAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProductName(String name) {
        m_etName.setText(name);
    }

    @Override
    public void setReference(String reference) {
        m_etReference.setText(reference);
    }

    @Override
    public void setProductDesc(String desc) {
        m_etProductDesc.setText(desc);
    }

    @Override
    public void addTags(List<String> tags) {
        // Each tag is inserted at index 0, so the list lands reversed ahead of existing children:
        // [a, b] gives b, a, then whatever was there.
        for (String text : tags) {
            final TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_simple, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.split_padding);
            params.setMargins(padding, padding, padding, padding);
            tagView.setLayoutParams(params);
            tagView.setText(text);
            // Tapping a tag removes it, and when the container is then empty,
            // presenter.hideLoading() runs.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_llTagContainer.removeView(tagView);
                    if (m_llTagContainer.getChildCount() == 0) {
                        presenter.hideLoading();
                    }
                }
            });
            // setBounds is needed because setCompoundDrawables draws with the drawable's own
            // bounds; this makes the delete icon an image_size_14 square at the tag's end.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_delete);
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.image_size_14),
                    getResources().getDimensionPixelSize(R.dimen.image_size_14));
            tagView.setCompoundDrawables(null, null, drawable, null);
            tagView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));
            m_llTagContainer.addView(tagView, 0);
            // The hideLoading call and the scroll to the right run once for every tag added.
            presenter.hideLoading();
            mHSV.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for every editor action that reaches this listener, before the id and action
        // checks.
        KeyboardUtils.flashKeyboard(mContext, m_etKeyword);
        if (v.getId() == R.id.et_keyword && actionId == EditorInfo.IME_ACTION_DONE) {
            // i counts all children, including the last one. At 6 the keyword is refused with a
            // toast, and the typed text stays in the field.
            int i = m_llTagContainer.getChildCount();
            String key = m_etKeyword.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                if (i == 6) {
                    showToast(mContext.getString(R.string.post_moment_key_word));
                    return true;
                } else {
                    // The field is cleared only when a tag is about to be added.
                    m_etKeyword.setText("");
                } // end of else for if (i == 6)
                final TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_simple, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .MATCH_PARENT);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.split_padding);
                params.setMargins(padding, padding, padding, padding);
                tagView.setLayoutParams(params);
                tagView.setText(key);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_llTagContainer.removeView(tagView);
                        if (m_llTagContainer.getChildCount() == 0) {
                            presenter.hideLoading();
                        }
                    }
                });
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_delete);
                drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.image_size_14),
                        getResources().getDimensionPixelSize(R.dimen.image_size_14));
                tagView.setCompoundDrawables(null, null, drawable, null);
                tagView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));

                // Inserts before the current last child. With i = 3 the tag goes to index 2, and
                // with i = 1 both branches give index 0. With i = 0, --i gives -1, which addView
                // treats as appending.
                if (i == 1) {
                    m_llTagContainer.addView(tagView, 0);
                } else {
                    m_llTagContainer.addView(tagView, --i);
                }
                presenter.hideLoading();
                mHSV.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            } // end of if (!TextUtils.isEmpty(key))
        } // end of if (v.getId() == R.id.et_keyword && actionId == EditorInfo.IME_ACTION_DONE)
        // Returns true on every path, so each editor action, Done or not, is consumed.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each view id leads to a single presenter call, and nothing else happens here.
        switch (v.getId()) {
            case R.id.btn_next:
                presenter.resetView();
                break;
            case R.id.tv_category:
                presenter.disableButtons();
                break;
            case R.id.tv_lbl_certificates:
                // The cover is the path set by showCertificatePhoto, or null after
                // clearCertificatePhoto; casting null to String does not throw.
                String cover = (String) m_ivTookCertificatePhoto.getTag(R.id.tag_temp);
                String title = m_etCertificateAdd.getText().toString().trim();
                presenter.showPair(cover, title);
                break;
            case R.id.container_certificate:
                presenter.showEmpty();
                break;
            case R.id.tv_link_product:
                presenter.refreshList();
                break;
            case R.id.btn_publish:
                presenter.showLoading();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 8, 9 and 17 each need RESULT_OK and a stored takenPhotoFile. They differ
        // only in which presenter method gets the file: showThumbnail, uploadFile or showPhoto.
        // Other codes and cancelled captures do nothing, and takenPhotoFile is left as it was.
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK) {
                    if (takenPhotoFile == null) {
                        showToast("Camera take photo failed!");
                    } else {
                        presenter.showThumbnail(takenPhotoFile);
                    }
                } // end of if (resultCode == RESULT_OK)
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    if (takenPhotoFile == null) {
                        showToast("Camera take photo failed!");
                    } else {
                        presenter.uploadFile(takenPhotoFile);
                    }
                } // end of if (resultCode == RESULT_OK)
                break;
            case 17:
                if (resultCode == RESULT_OK) {
                    if (takenPhotoFile == null) {
                        showToast("Camera take photo failed!");
                    } else {
                        presenter.showPhoto(takenPhotoFile);
                    }
                } // end of if (resultCode == RESULT_OK)
                break;
        }
    }//end of method

    @Override
    public void onItemChildClick(ViewGroup parent, View view, int position) {
        // In a certificate row, the tv_lbl_certificates child removes the row through the adapter
        // without going through the presenter, and the container_certificate child calls
        // presenter.showPage(position).
        if (parent.getId() == R.id.certificate_list_view) {
            switch (view.getId()) {
                case R.id.tv_lbl_certificates:
                    certificateAdapter.removeItem(position);
                    break;
                case R.id.container_certificate:
                    presenter.showPage(position);
                    break;
            }
        } else if (parent.getId() == R.id.grid_view) {
            // In the photo grid only the iv_delete child reacts, passing its position to
            // presenter.setCount.
            switch (view.getId()) {
                case R.id.iv_delete:
                    presenter.setCount(position);
                    break;
            }
        }
    }
}
