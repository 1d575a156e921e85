/*
 * Runs sign-up as two requests. refreshData sends the company id, name and email for verification.
 * verifyCallback then either sends the user to the location step or submits the full registration,
 * and that reply picks the admin or member result screen. Each request reports through its own
 * ResultCallback, and a failure or error from either shows its message in a dialog. Here
 * showLoading and hideLoading restyle the form between a blue and an orange look.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.RegisterRequest;
import com.sydarix.callback2.UpdateCallback;
import com.sydarix.api.request2.StringArrayRequest;
import com.sydarix.api.request2.StringDataRequest;
import com.sydarix.presenter.DataView;
import com.sydarix.view.RegisterVerifyView;

public class RegisterPresenter implements DataView {

    private RegisterVerifyView registerView;
    private UpdateCallback verifyModel;
    private RegisterRequest registerModel;

    private ResultCallback<String[]> verifyCallback = new ResultCallback<String[]>() {
        @Override
        public void onSuccess(int requestId, String[] results) {
            registerView.hideLoading();
            // The results array is read as status first and register flag second.
            String status = results[0];
            String canRegister = results[1];
            // Status "10" goes on to the location step whatever the flag says. Otherwise only the
            // flag "1" registers here; any other flag also goes on to the location step.
            if ("10".equals(status)) {
                registerView.goToEnterLocation();
            } else {
                if ("1".equals(canRegister)) {
                    // Sends the form under tag "Register" with request id 0; the fields this form
                    // does not collect are sent as empty strings.
                    registerModel.register("Register", 0, registerView.getEmail(), registerView.getPassword(),
                            registerView.getCompanyName(), registerView.getFirstName(), registerView.getLastName(),
                            "", "", "", "", registerView.getUserRole(), registerView.getPosition(), "", "",
                            "", "", registerView.getCompanyId(), "", "");
                } else {
                    registerView.goToEnterLocation();
                }
            }
        }

        @Override
        public void onFailure(int requestId, String msg) {
            registerView.hideLoading();
            registerView.showDialog(msg);
        }

        @Override
        public void onError(int requestId, String msg) {
            registerView.hideLoading();
            registerView.showDialog(msg);
        }
    };
    private ResultCallback<String> registerCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(int requestId, String result) {
            handleResult(requestId, result);
        }

        @Override
        public void onFailure(int requestId, String msg) {
            registerView.hideLoading();
            registerView.showDialog(msg);
        }

        @Override
        public void onError(int requestId, String msg) {
            registerView.hideLoading();
            registerView.showDialog(msg);
        }
    };

    /**
     * A reply of "1" leads to the admin result screen and any other reply, null included, to the
     * member screen; both receive the email.
     */
    private void handleResult(int requestId, String result) {
        registerView.hideLoading();
        if ("1".equals(result)) {
            Bundle extras = new Bundle();
            extras.putString("EXTRA_KEY", registerView.getEmail());
            registerView.goToAdminResult(extras);
        } else {
            Bundle extras = new Bundle();
            extras.putString("EXTRA_KEY", registerView.getEmail());
            registerView.goToMemberResult(extras);
        }
    }

    private Context context;

    /**
     * Set by the first showLoading or hideLoading call and never cleared here, so the inputs are
     * enabled once and then left enabled.
     */
    private boolean isSending;

    public RegisterPresenter(Context context, RegisterVerifyView registerView) {
        this.context = context;
        this.registerView = registerView;
        verifyModel = new StringArrayRequest(verifyCallback);
        registerModel = new StringDataRequest(registerCallback);
    }

    /**
     * Starts with faded colours, the next button disabled and the inputs disabled until the first
     * style switch enables them.
     */
    @Override
    public void start() {
        registerView.onTextColorChanged(R.color.colorBlueAlpha_40);
        registerView.onBackgroundChanged(R.color.colorOrangeAlpha_40);
        registerView.disableNextButton();
        registerView.disableInputs();
    }

    /**
     * Switches to the blue look: full blue text, faded orange background and blue-bordered edit
     * fields.
     */
    @Override
    public void showLoading() {
        if (!isSending) {
            registerView.enableInputs();
            isSending = true;
        }
        registerView.onTextColorChanged(R.color.colorBlue);
        registerView.onBackgroundChanged(R.color.colorOrangeAlpha_40);
        registerView.setEditTextStyle(R.color.colorBlue, R.color.colorBlueAlpha_40,
                R.drawable.selector_bg_bottom_border_blue);
    }

    /**
     * Switches to the orange look: faded blue text, full orange background and orange-bordered
     * edit fields.
     */
    @Override
    public void hideLoading() {
        if (!isSending) {
            registerView.enableInputs();
            isSending = true;
        }
        registerView.onTextColorChanged(R.color.colorBlueAlpha_40);
        registerView.onBackgroundChanged(R.color.colorOrange);
        registerView.setEditTextStyle(R.color.colorOrange, R.color.colorOrangeAlpha_40,
                R.drawable.selector_bg_bottom_border_orange);
    }

    /**
     * Sends the verification request with an empty last argument; the reply goes to
     * verifyCallback.
     */
    @Override
    public void refreshData() {
        registerView.showToast2(context.getString(R.string.loading));
        verifyModel.onUpdate("RegisterVerify", registerView.getCompanyId(), registerView.getCompanyName(),
                registerView.getEmail(), "");
    }

    /**
     * Passes the text to the company lookup screen.
     */
    @Override
    public void showMessage(String message) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_KEY", message);
        registerView.goToGetCompany(extras);
    }
}
