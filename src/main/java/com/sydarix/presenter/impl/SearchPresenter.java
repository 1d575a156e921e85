/*
 * Runs the search screen. It requests popular tags from the server and keeps separate product and
 * buyer search histories in user prefs as comma-joined strings. It switches the screen between a
 * product mode, with blue tags and the popular list shown, and a company mode, with orange tags
 * and the popular list hidden. It also walks a two-step first-use guide. A searched word is
 * prepended to the caller's history list and saved, and then the matching result list opens.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.StringListRequesterImpl;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.SyncListener;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.TagView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<TagView> implements com.sydarix.presenter.TagView {

    /**
     * Shows popular tags only when the server returns a non-empty list; on failure or error it
     * only hides loading.
     */
    private ResultCallback<List<String>> historyCallback = new ResultCallback<List<String>>() {
        @Override
        public void onSuccess(int action, List<String> result) {
            view.hideLoading();

            if (result != null && result.size() != 0) {
                view.showPopularTags(result);
            }

        }

        @Override
        public void onFailure(int business, String message) {
            view.hideLoading();

        }

        @Override
        public void onError(int status, String message) {
            view.hideLoading();

        }

    };
    /**
     * Declared after historyCallback because its initializer uses that field.
     */
    private SyncListener searchRequest = new StringListRequesterImpl(historyCallback);

    public SearchPresenter(Context ctx, TagView view) {
        super(ctx, view);
    }

    /**
     * Sets up the screen. It starts the popular-tag request, shows the saved product history if
     * there is any, and sets the radio labels by company type. Company types other than "1" and
     * "2" leave the labels unchanged.
     */
    @Override
    public void showLoading() {

        view.showToast2(context.getResources().getString(R.string.please_wait));

        String actionName = "SearchProductOrCompany";
        String bodyJson = ApiRequestBuilder.getInstance().buildHotTagListRequest(
                UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId()
        );
        searchRequest.onCode(actionName, 0, bodyJson);

        List<String> productHistory = splitHistory(UserPrefs.getInstance().getProductsTag());
        if (productHistory != null && productHistory.size() != 0) {
            view.showPreviousTags(productHistory);
        }

        String type = UserPrefs.getInstance().getCompanyType();
        if ("1".equals(type)) {
            view.setRadioLabels(context.getResources().getString(R.string.pc_search_product_txt_holder),
                    context.getResources().getString(R.string.pc_search_supliers_txt_holder));
        } else if ("2".equals(type)) {
            view.setRadioLabels(context.getResources().getString(R.string.pc_search_product_txt_holder),
                    context.getResources().getString(R.string.pc_search_buyers_txt_holder));
        }

    }

    @Override
    public void hideLoading() {
        view.close();
    }

    /**
     * Switches to product mode using the product history.
     */
    @Override
    public void refreshList() {

        List<String> productHistory = splitHistory(UserPrefs.getInstance().getProductsTag());
        view.showPreviousTags(productHistory);

        view.showPopularContainer();
        view.styleTagsBlue();

    }

    /**
     * Switches to company mode using the buyer history.
     */
    @Override
    public void showEmpty() {

        List<String> buyersHistory = splitHistory(UserPrefs.getInstance().getBuyersTag());
        view.showPreviousTags(buyersHistory);

        view.styleTagsOrange();
        view.hidePopularContainer();

    }

    /**
     * Records a product search. When a list is given, the word is inserted at its front, the whole
     * list is saved as the product history and the tags are refreshed. The product list opens for
     * any non-empty word, even when the list is null. An empty word does nothing.
     */
    @Override
    public void showTags(String word, List<String> list) {

        if (!TextUtils.isEmpty(word)) {

            if (list != null) {

                list.add(0, word);
                UserPrefs.getInstance().setProductsTag(joinHistory(list));
                view.refreshPreviousTags();

            }

            view.openProductList(word);

        }

    }

    /**
     * Same as showTags, but for company searches, saving into the buyer history and opening the
     * company list.
     */
    @Override
    public void showLabels(String word, List<String> list) {

        if (!TextUtils.isEmpty(word)) {

            if (list != null) {

                list.add(0, word);
                UserPrefs.getInstance().setBuyersTag(joinHistory(list));
                view.refreshPreviousTags();

            }

            view.openCompanyList(word);

        }

    }

    /**
     * Advances the guide by one step, and only reaching step 2 shows anything. Step 2 points at
     * the company control, with the arrow on the right and the horizontal offset mirrored from
     * step 1.
     */
    @Override
    public void showOverlay(GuideStep guideStep) {++guideStep.step;

        if (guideStep.step == 2) {

            if (UserPrefs.getInstance().isSupplier()) {

                guideStep.textRes = R.string.guide_search_2;

            } else {

                guideStep.textRes = R.string.guide_search_4;

            }

            guideStep.arrowRes = R.drawable.bg_top_right_arrow;
            guideStep.arrowGravity = 4;
            guideStep.arrowOffset = 48;
            guideStep.offsetY = 10;
            guideStep.offsetX = -getDimensionRes(R.dimen.split_padding);
            view.showGuide(view.getCompanyAnchor(), guideStep);

        }

    }

    /**
     * Shows guide step 1 of 2 only on first use. The flag is marked before the guide is shown, so
     * a guide left midway is not shown again.
     */
    @Override
    public void hideEmpty() {

        if (!UserPrefs.getInstance().isSearchGuide()) {

            UserPrefs.getInstance().markSearchGuide();

            GuideStep guideStep = new GuideStep();
            guideStep.step = 1;
            guideStep.totalSteps = 2;

            if (UserPrefs.getInstance().isSupplier()) {
                guideStep.textRes = R.string.guide_search_1;
            } else {
                guideStep.textRes = R.string.guide_search_3;
            }
            guideStep.arrowRes = R.drawable.bg_top_left_arrow;
            guideStep.arrowGravity = 4;
            guideStep.arrowOffset = 16;
            guideStep.offsetY = 10;
            guideStep.offsetX = getDimensionRes(R.dimen.split_padding);
            view.showGuide(view.getProductAnchor(), guideStep);

        }

    }

    /**
     * Joins the items with commas and trims the last comma, so for example [shoes, bags] gives
     * "shoes,bags". A null or empty list gives an empty string.
     */
    private String joinHistory(List<String> list) {

        String stringu;

        if (list == null || list.size() == 0) {
            stringu = "";
        } else {

            StringBuilder slist = new StringBuilder();
            for (String item : list) {
                slist.append(item);
                slist.append(",");
            }
            stringu = slist.substring(0, slist.length() - 1);
        }
        return stringu;
    }

    /**
     * Reverses joinHistory: "shoes,bags" gives [shoes, bags], and a null or empty string gives an
     * empty list rather than null.
     */
    private List<String> splitHistory(String products) {
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(products)) {

            String[] items = products.split(",");
            for (String product : items) {
                list.add(product);
            }

        }

        return list;
    }

}
