/*
 * Loads one product's details and routes the actions of the detail screen. showMessage requests
 * the product by id, sending the stored user and company ids with it. detailCallback fills the
 * view and keeps the product in productInfo. The operation button handler later reads productInfo
 * to open either a chat with the product's admin or the edit screen. Image taps pass the items'
 * remote paths to a preview screen.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.model.ProductDetailModel;
import com.sydarix.model.impl.ProductDetailRequest;
import com.sydarix.presenter.RecordsView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.view.OrderView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPresenter extends BasePresenter<OrderView> implements RecordsView {

    /**
     * Null until a detail request succeeds, and the operation handler does nothing while it is
     * null.
     */
    private Product productInfo;

    private ResultCallback<Product> detailCallback = new ResultCallback<Product>() {
        @Override
        public void onSuccess(int requestId, Product result) {
            view.hideLoading();
            if (result == null) {
                view.showDialog("Empty data!");
            } else {
                productInfo = result;
                // Without a logo URL, company type "1" gets the buyer icon and any other type gets
                // the supplier icon.
                if (TextUtils.isEmpty(result.getCompanyLogo())) {
                    if ("1".equals(result.getCompanyType())) {
                        view.setCompanyLogoResource(R.drawable.icon_buyer);
                    } else {
                        view.setCompanyLogoResource(R.drawable.icon_suplier);
                    }
                } else {
                    view.setCompanyLogoUrl(result.getCompanyLogo());
                }
                view.setCompanyName(result.getCompanyName());
                //images
                if (!CollectionUtils.isEmpty(result.getPictureList())) {
                    view.setBannerImages(result.getPictureList());
                    view.stopBannerTurning();
                }
                view.setProductName(result.getProductName());
                // The modify option appears only when the product belongs to the user's own
                // company and the user is an admin. Everyone else gets the ask-about option, whose
                // label the operation handler later matches.
                if (result.getCompanyId().equals(UserPrefs.getInstance().getCompanyId())
                        && UserPrefs.getInstance().isAdmin()) {
                    view.showModifyOperation();
                } else {
                    view.showAskAboutOperation();
                }
                // Tags arrive as one string and are split here; an empty result leaves the tags
                // unset.
                List<String> keywords = StringListUtils.splitToList(result.getTag());
                if (!CollectionUtils.isEmpty(keywords)) {
                    view.setTags(keywords);
                }
                view.setDescription(result.getDetail());
                if (!CollectionUtils.isEmpty(result.getCertificateList())) {
                    view.setCertificates(result.getCertificateList());
                }
                if (!CollectionUtils.isEmpty(result.getAttributeList())) {
                    view.setAttributes(result.getAttributeList());
                }
                view.scrollToTop();
            }

        }

        @Override
        public void onFailure(int requestId, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }

        @Override
        public void onError(int requestId, String msg) {
            view.hideLoading();
            view.showDialog(msg);
        }
    };
    private ProductDetailModel productModel;

    public ProductDetailPresenter(Context context, OrderView view) {
        super(context, view);
        productModel = new ProductDetailRequest(detailCallback);
    }

    @Override
    public void showMessage(String productId) {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        productModel.onResult("ProductDetail", productId, UserPrefs.getInstance().getUserId(),
                UserPrefs.getInstance().getCompanyId());
    }

    @Override
    public void showLoading() {
        view.stopBannerTurning();
    }

    /**
     * Collects the remote paths in item order. With a null or empty list the urls extra is null,
     * though the index is still sent.
     */
    @Override
    public void showRecords(int imageIndex, List<ImageItem> items) {
        ArrayList<String> urls = null;
        if (items != null && items.size() > 0) {
            urls = new ArrayList<>();
            for (ImageItem item : items) {
                urls.add(item.getRemotePath());
            }
        }
        Bundle extras = new Bundle();
        extras.putInt("image_index", imageIndex);
        extras.putStringArrayList("image_urls", urls);
        view.goToPreviewImage(extras);
    }

    /**
     * Chooses the action by comparing the operation button's current text with the two localized
     * labels. Ask-about opens a chat with the admin's prefixed login name and name, plus the
     * company name. Modify opens the editor with the edit flag set to true and the product
     * attached. Any other text does nothing.
     */
    @Override
    public void hideLoading() {
        if (context.getResources().getString(R.string.product_detail_ask_about).equals(view.getOperationText())) {
            if (productInfo != null) {
                Bundle config = ChatBundles.createChatBundle(
                        ChatManager.addLovePrefix(productInfo.getAdminLoginName()), productInfo.getAdminName());
                config.putString("EXTRA_KEY", productInfo.getCompanyName());
                view.goToChat(config);
            }
        } else if (context.getResources().getString(R.string.product_detail_holder_modify)
                .equals(view.getOperationText())) {
            if (productInfo != null) {
                Bundle extras = new Bundle();
                String title;
                // Company type "2" titles the editor as a new product, and any other type titles
                // it as new sourcing.
                if ("2".equals(UserPrefs.getInstance().getCompanyType())) {
                    title = getStringRes(R.string.text_holder_new_product);
                } else {
                    title = getStringRes(R.string.text_holder_new_sourcing);
                }
                extras.putString("EXTRA_TITLE", title);
                extras.putBoolean("EXTRA_KEY", true);
                extras.putSerializable("EXTRA_KEY2", productInfo);
                view.goToEditProduct(extras);
            }
        }
    }
}
