/*
 * Drives an account settings screen. It builds a QR code from stored company and user fields,
 * fills two item lists, and routes item taps either to navigation or to a confirmation dialog.
 * After confirmation it sends a block/unblock request or a delete request. State is shared through
 * the UserPrefs singleton: its receive flag decides which block label is shown, is sent with the
 * toggle request, and is flipped by the toggle's success callback. Confirmation dialogs are opened
 * with a string id, and handleConfirmedAction branches on those same ids.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.google.zxing.WriterException;
import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CameraHelper;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.a.utils.QrCodeUtils;
import com.sydarix.presenter.AccountPresenter;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.callback2.ClickListener;
import com.sydarix.callback2.ScrollListener;
import com.sydarix.api.request2.ActionApiRequest;
import com.sydarix.api.request2.ToggleApiRequest;
import com.sydarix.ui.common.model.IntValue;
import com.sydarix.view.FilterView;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsPresenter extends BasePresenter<FilterView> implements AccountPresenter {

    /**
     * Built in the constructor around deleteAccountCallback.
     */
    ScrollListener deleteAccountService;
    /**
     * Success logs the user out through view.logout(null). Failure and error behave the same: they
     * hide the loading state and show the returned message.
     */
    private ResultCallback deleteAccountCallback = new ResultCallback() {

        @Override
        public void onSuccess(int type, Object data) {
            view.hideLoading();

            view.logout(null);
        }

        @Override
        public void onFailure(int code, String data) {
            view.hideLoading();
            view.showDialog(data);
        }

        @Override
        public void onError(int statusCode, String data) {
            view.hideLoading();
            view.showDialog(data);
        }
    };


    ClickListener blockContactService;
    /**
     * type is the confirm string id passed to onCode in handleConfirmedAction. Blocking stores
     * receive flag "0" and relabels the entry to unblock, and unblocking stores "1" and relabels
     * it to block, so the next tap offers the opposite action.
     */
    private ResultCallback blockContactCallback = new ResultCallback() {

        @Override
        public void onSuccess(int type, Object data) {
            view.hideLoading();

            if (R.string.account_block_all_contact == type) {
                UserPrefs.getInstance().setIsReceive("0");

                // The cast requires the first item from view.getItems() to be an IntValue. The
                // block/unblock entry is first in the list that loadAccountInfo passes to
                // setSettingItems.
                IntValue item = (IntValue) view.getItems().get(0);
                item.value = R.string.account_settings_unblock_all;
                view.refreshSettings();
            } else if (R.string.account_unblock_all_contact == type) {
                UserPrefs.getInstance().setIsReceive("1");

                IntValue item = (IntValue) view.getItems().get(0);
                item.value = R.string.account_settings_block_all;
                view.refreshSettings();
            }
        }

        @Override
        public void onFailure(int code, String data) {
            view.hideLoading();
            view.showDialog(data);
        }

        @Override
        public void onError(int statusCode, String data) {
            view.hideLoading();
            view.showDialog(data);
        }
    };

    /**
     * Each request object is created once here and reused; its callback reaches the view through
     * the inherited field.
     */
    public AccountSettingsPresenter(Context context, FilterView view) {
        super(context, view);

        deleteAccountService = new ActionApiRequest(deleteAccountCallback);
        blockContactService = new ToggleApiRequest(blockContactCallback);
    }

    @Override
    public void loadAccountInfo() {

        String companyName = UserPrefs.getInstance().getCompanyName();
        String companyId = UserPrefs.getInstance().getCompanyId();

        String userId = UserPrefs.getInstance().getUserId();
        String userName = UserPrefs.getInstance().getUserName();
        String userJob = UserPrefs.getInstance().getUserJob();

        // The resource format string takes company name, company id, user name and user id in that
        // order. The result is Base64-encoded with NO_WRAP, so no line breaks end up in the query,
        // and is appended to a fixed download address.
        String queryString = String.format(getStringRes(R.string.account_qr_code_content)
            , companyName, companyId, userName, userId);

        String qrCodeUrl = "http://www.app.example:9907/download?"
            + new String(Base64.encode(queryString.getBytes(), Base64.NO_WRAP));

        // A 500x500 bitmap is requested. On WriterException only the stack trace is printed: the
        // QR image is skipped, but the name, job and company fields below are still shown.
        try {
            Bitmap bmp = QrCodeUtils.createQrCode(qrCodeUrl, 500, 500);
            view.showImage(bmp, qrCodeUrl);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        view.showMessage(companyName);
        view.showUserName(userName);
        view.showUserJob(userJob);
        view.showCompanyYid(UserPrefs.getInstance().getCompanyYid());

        // Account entries are email, password and delete; onAccountItemClick switches on these
        // same ids.
        List<IntValue> filterTabs = new ArrayList();
        filterTabs.add(new IntValue(R.string.account_settings_email_address));
        filterTabs.add(new IntValue(R.string.account_settings_change_pwd));
        filterTabs.add(new IntValue(R.string.account_settings_delete_account));

        List<IntValue> countryList = new ArrayList();
        // A stored flag of "0" means contacts are blocked, so the entry offers unblock. Any other
        // value, null included, offers block.
        countryList.add(new IntValue("0".equals(UserPrefs.getInstance().getIsReceive())
            ? R.string.account_settings_unblock_all : R.string.account_settings_block_all));
        countryList.add(new IntValue(R.string.account_settings_feedback));
        countryList.add(new IntValue(R.string.account_settings_survey));
        countryList.add(new IntValue(R.string.account_settings_legal_privacy));
        countryList.add(new IntValue(R.string.account_settings_sign_out));

        view.setAccountItems(filterTabs);
        view.setSettingItems(countryList);
    }

    @Override
    public void onAccountItemClick(IntValue item) {

        // item.value holds a string resource id, so each case matches an id used when the lists
        // were built. Unknown ids do nothing.
        switch (item.value) {

            case R.string.account_settings_email_address:
                view.gotoModifyEmail(null);
                break;
            case R.string.account_settings_change_pwd:
                // Open page changing password
                view.gotoModifyPassword(null);
                break;
            case R.string.account_settings_delete_account:
                // show confirm dialog
                view.showConfirmDialog(R.string.account_delete_confirm);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHelpItemClick(IntValue item) {

        switch (item.value) {

            case R.string.account_settings_block_all:
                // show confirm dialog
                view.showConfirmDialog(R.string.account_block_all_contact);
                break;
            case R.string.account_settings_unblock_all:
                // show confirm dialog
                view.showConfirmDialog(R.string.account_unblock_all_contact);
                break;
            case R.string.account_settings_feedback:
                view.gotoFeedback(null);
                break;
            case R.string.account_settings_survey:
                view.gotoSurvey(null);
                break;
            case R.string.account_settings_legal_privacy:
                view.gotoPolicy(null);
                break;
            case R.string.account_settings_sign_out:
                // Sign out, unlike block and delete, acts at once without a confirmation dialog.
                view.logout(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void openEmailEdit() {

        // Sends the stored company id under EXTRA_KEY and the literal "1" under EXTRA_KEY2.
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY", UserPrefs.getInstance().getCompanyId());
        args.putString("EXTRA_KEY2", "1");
        view.gotoCompanyDetail(args);
    }

    @Override
    public void toggleAccountSection() {

        // The arrow icon follows the branch: a right arrow after finish(), a down arrow after
        // showSettingsList().
        if (view.isEmpty()) {
            view.finish();
            view.setSettingsIcon(DrawableUtils.loadIntrinsicDrawable(context, R.drawable.icon_arrow_r));
        } else {
            view.showSettingsList();
            view.setSettingsIcon(DrawableUtils.loadIntrinsicDrawable(context, R.drawable.icon_arrow_d));
        }
    }

    @Override
    public void refreshAccountDetail() {

        String userName = UserPrefs.getInstance().getUserName();
        String userJob = UserPrefs.getInstance().getUserJob();

        view.showUserName(userName);
        view.showUserJob(userJob);
    }

    @Override
    public void toggleHelpSection() {
        // Same pattern as toggleAccountSection for the other section: a right arrow after
        // hideLoading2(), a down arrow after refresh().
        if (view.isChecked()) {
            view.hideLoading2();
            view.setAccountIcon(DrawableUtils.loadIntrinsicDrawable(context, R.drawable.icon_arrow_r));
        } else {
            view.refresh();
            view.setAccountIcon(DrawableUtils.loadIntrinsicDrawable(context, R.drawable.icon_arrow_d));
        }
    }

    @Override
    public void handleConfirmedAction(int type) {

        // type must be one of the confirm ids from the click handlers; any other value is ignored.
        switch (type) {

            case R.string.account_block_all_contact:
            case R.string.account_unblock_all_contact:
                view.showToast2(getStringRes(R.string.please_wait));
                // The current receive flag and user id go into the modify request, and the confirm
                // id travels with it as the request type.
                blockContactService.onCode("(Un)blockContact", type, ApiRequestBuilder.getInstance()
                    .buildCompanyConfigModifyRequest(UserPrefs.getInstance().getIsReceive(),
                        UserPrefs.getInstance().getUserId()));
                break;
            case R.string.account_delete_confirm:
                view.showToast2(getStringRes(R.string.please_wait));
                // A soft-delete request carries only the stored user id; its success path logs
                // out.
                deleteAccountService.onCode("UserDelete", type, ApiRequestBuilder.getInstance()
                    .buildUserSoftDeleteRequest(UserPrefs.getInstance().getUserId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void openLoginPage() {
        view.reset();
    }

    @Override
    public void openWebLink() {
        CameraHelper.open(context, view.getTitle());
    }

    @Override
    public void applySetting() {
        view.showShareDialog(view.getSubtitle());
    }
}
