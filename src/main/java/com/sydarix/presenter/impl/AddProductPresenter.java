/*
 * Drives a product add-or-edit form. In edit mode it prefills the form from an existing product
 * and manages a list of extra attributes. On submit it fills the product from the form and the
 * user prefs, uploads the product's local picture and certificate files in a background task, then
 * sends a modify or an add request. The form is driven through the interface methods: showEmpty
 * initializes it, refreshList adds an attribute, showPage removes one, showLoading toggles the
 * add-post flag and hideLoading submits. The upload result passes through uploadCallback to the
 * request tasks, whose callbacks close the screen on success or show a dialog on failure.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.helper.ApiClient;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.api.request2.ItemSubmitRequest;
import com.sydarix.api.request2.ReportActionRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.PageCallback;
import com.sydarix.callback2.TabListener;
import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.presenter.ListStateView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;
import com.sydarix.view.UserView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddProductPresenter extends BasePresenter<UserView> implements ListStateView {
    /**
     * The upload in flight, or null. It is cleared when the task reports a result or is cancelled,
     * and hideLoading cancels a still-running one before starting another.
     */
    private CallbackTask<Product, Product> uploadTask;

    /**
     * Receives the UploadTask outcome. A null product means an image upload failed. Otherwise the
     * product, now carrying its remote image paths, is serialized and sent as a modify request in
     * edit mode or as an add request. Loading is hidden here only on failure; on the success path
     * the request callbacks hide it.
     */
    private TaskListener<Product> uploadCallback = new TaskListener<Product>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(Product product) {

            if (product == null) {
                view.hideLoading();
                view.showDialog(getStringRes(R.string.upload_failed));

            } else {

                if (view.isEditMode()) {
                    String actionName = "ModifyProduct";
                    String bodyJson = ApiRequestBuilder.getInstance().buildProductModifyRequest(product);
                    modifyProductTask.onCode(actionName, 0, bodyJson);
                } else {
                    String actionName = "AddProduct";
                    String bodyJson = ApiRequestBuilder.getInstance().buildProductAddRequest(product);
                    addProductTask.onCode(actionName, 0, bodyJson);
                }

            }

            // Cleared for both outcomes, so a later submit finds no task to cancel.
            uploadTask = null;
        }

        @Override
        public void onCancel() {
            uploadTask = null;
        }

    };

    /**
     * Handles the add request's outcome. On success it posts an event and closes the screen after
     * a delay; on failure or error it shows the server message.
     */
    private ResultCallback addCallback = new ResultCallback() {

        @Override
        public void onSuccess(int action, Object res) {

            view.hideLoading();

            view.postEvent(15);
            view.finishDelayed();

        }

        @Override
        public void onFailure(int business, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

        @Override
        public void onError(int status, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

    };

    /**
     * Same as addCallback, but for the modify request and with a different event code.
     */
    private ResultCallback modifyCallback = new ResultCallback() {

        @Override
        public void onSuccess(int action, Object res) {

            view.hideLoading();

            view.postEvent(22);
            view.finishDelayed();

        }

        @Override
        public void onFailure(int business, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

        @Override
        public void onError(int status, String message) {

            view.hideLoading();

            view.showDialog(message);

        }

    };

    /**
     * These are declared after the callbacks because field initializers run in declaration order
     * and need the callbacks to be already set.
     */
    private TabListener addProductTask = new ItemSubmitRequest(addCallback);
    private PageCallback modifyProductTask = new ReportActionRequest(modifyCallback);

    public AddProductPresenter(Context ctx, UserView view) {
        super(ctx, view);
    }

    /**
     * Removes the extra attribute at the given position in the view's list.
     */
    @Override
    public void showPage(int position) {
        view.removeAttribute(position);
    }

    /**
     * Flips the add-post check box, which hideLoading later reads back as "1" or "0".
     */
    @Override
    public void showLoading() {
        view.setFlagChecked(!view.isFlagChecked());
    }

    /**
     * Submits the form. The view's extra object must be a Product, or nothing happens. The product
     * is stamped with the company and user ids from prefs and with the add-post flag, and its
     * attribute list is built. Then an image upload starts, and its result continues in
     * uploadCallback.
     */
    @Override
    public void hideLoading() {
        Object bean = view.getExtraObject();
        if (bean == null) {
            return;
        }
        if (!(bean instanceof Product)) {
            return;
        }

        view.showToast2(getStringRes(R.string.please_wait));

        Product product = (Product) bean;
        UserPrefs prefs = UserPrefs.getInstance();

        product.setCompanyId(prefs.getCompanyId());
        product.setUserId(prefs.getUserId());
        product.setIsAddPost(view.isFlagChecked() ? "1" : "0");

        // Extra attributes the user added. A null list is replaced so that the fixed attributes
        // can still be inserted.
        List<Attribute> attList = ((UserView) view).getAttributes();
        if (attList == null) {
            attList = new ArrayList<>();
        }

        product.setAttributeList(attList);

        // Each insert goes to index 0, so the final order is the reverse of these lines: price
        // range, incortems, moq, export packaging, inner packaging, quantity, delivery, payment,
        // then the extras. showEmpty reads indexes 0 to 7 in this same order.
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_payment_terms), view.getPayment()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_delivery_time), view.getDelivery()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_quantity_per_container), view.getQuantity()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_inner_packaging), view.getInnerPackaging()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_export_packaging), view.getExportPackaging()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_moq), view.getMoq()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_incortems), view.getIncortems()));
        attList.add(0, new Attribute(getStringRes(R.string.add_product_label_price_range), view.getPriceRange()));

        // A still-running upload is cancelled so that only one task reports to uploadCallback.
        if (uploadTask != null) {
            if (!uploadTask.isCancelled()) {
                uploadTask.cancelTask();
                uploadTask = null;
            }
        }
        uploadTask = new UploadTask(uploadCallback);
        uploadTask.execute(product);

    }

    /**
     * Adds one attribute built from the name and value inputs, then clears the inputs. If either
     * input is empty, nothing is added and the inputs are kept.
     */
    @Override
    public void refreshList() {
        String name = view.getAttributeName();
        String value = view.getAttributeValue();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        Attribute attr = new Attribute();
        attr.name = name;
        attr.value = value;

        view.addAttribute(attr);

        view.clearInputs();

    }

    /**
     * Prepares the form. In edit mode it hides the bottom container. When the extra object is a
     * Product with at least eight attributes, it copies the first eight into the fixed fields in
     * the order hideLoading writes them, and anything past index 7 goes to the extra list. With
     * fewer than eight, no field is filled.
     */
    @Override
    public void showEmpty() {

        // The add-post flag starts from the check box's state in the layout.
        view.setFlagChecked(view.isFlagChecked());

        if (view.isEditMode()) {
            view.hideBottomContainer();

            Object bean = view.getExtraObject();
            if (bean == null) {
                return;
            }
            if (!(bean instanceof Product)) {
                return;
            }

            Product product = (Product) bean;
            List<Attribute> attrList = product.getAttributeList();
            if (attrList == null) {
                return;
            }

            if (attrList.size() < 8) {
                return;
            }

            List<Attribute> otherAttrList = new ArrayList<>();

            for (int i = 0; i < attrList.size(); i++) {
                Attribute attribute = attrList.get(i);
                String value = attribute.getValue();

                switch (i) {
                    case 0:
                        view.setPriceRange(value);
                        break;

                    case 1:
                        view.setIncortems(value);
                        break;

                    case 2:
                        view.setMoq(value);
                        break;

                    case 3:
                        view.setExportPackaging(value);
                        break;

                    case 4:
                        view.setInnerPackaging(value);
                        break;

                    case 5:
                        view.setQuantity(value);
                        break;

                    case 6:
                        view.setDelivery(value);
                        break;

                    case 7:
                        view.setPayment(value);
                        break;

                    default:
                        otherAttrList.add(attribute);
                        break;

                }

            }

            if (otherAttrList.size() > 0) {
                ((UserView) view).addAttributes(otherAttrList);
            }

        }

    }

    /**
     * Uploads the product's local images off the main thread. It returns the product with remote
     * paths set, or null at the first failed upload.
     */
    private static class UploadTask extends CallbackTask<Product, Product> {

        public UploadTask(TaskListener<Product> callback) {
            super(callback);
        }

        @Override
        protected Product doInBackground(Product... params) {
            return uploadImages(params);
        }

        protected Product uploadImages(Product... params) {
            // must call by asynchronous
            Product product = params[0];

            List<ImageItem> picList = product.getPictureList();
            List<Certificate> certList = product.getCertificateList();

            // Product pictures and certificate images go to the same upload endpoint and differ
            // only in the Type query value.
            String productApi = String.format("http://203.0.113.10:9903/UpLoadImgInterface?Type=%s",
                    "5");
            String certApi = String.format("http://203.0.113.10:9903/UpLoadImgInterface?Type=%s",
                    "3");

            // A picture is skipped if its path is empty, its file is missing or its file is
            // zero-length; a skipped picture keeps whatever remote path it already had.
            if (!CollectionUtils.isEmpty(picList)) {
                for (ImageItem item : picList) {
                    if (!TextUtils.isEmpty(item.getPath())) {

                        File file = new File(item.getPath());
                        if (file.exists() && file.length() > 0) {
                            String path = ApiClient.uploadFile(productApi, file);
                            // A failed upload ends the task with null so that the failure is reported.
                            if (path == null) {
                                return null;
                            }

                            item.setRemotePath(path);
                        }

                    }
                }
            }

            // Certificates follow the same rules as pictures, using the cover field as the local
            // path.
            if (!CollectionUtils.isEmpty(certList)) {
                for (Certificate certificate : certList) {
                    if (!TextUtils.isEmpty(certificate.cover)) {

                        File file = new File(certificate.cover);
                        if (file.exists() && file.length() > 0) {
                            String path = ApiClient.uploadFile(certApi, file);
                            if (path == null) {
                                return null;
                            }

                            certificate.setRemotePath(path);
                        }

                    }
                }
            }

            // The first picture's remote path becomes the product's main drawing, or an empty
            // string when there are no pictures. If that first picture was skipped, its existing
            // remote path is used as is.
            product.setMdrawing(!CollectionUtils.isEmpty(picList)
                    ? picList.get(0).getRemotePath() : "");

            return product;
        }

    }

}
