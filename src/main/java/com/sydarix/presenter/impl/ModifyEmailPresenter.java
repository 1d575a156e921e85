/*
 * Handles a change-email form, with the presenter acting as the ResultCallback of its own
 * ParamApiRequest. submitForm validates both emails and checks the password against the stored
 * login password before sending a ModifyEmail update. On success the new email is stored, and the
 * old and new addresses go to the result screen in a Bundle. showErrorMessage and showHint both
 * only re-evaluate whether submit is enabled.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydarix.R;
import com.sydarix.api.request2.ParamApiRequest;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.ValidationUtils;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.UpdateListener;
import com.sydarix.presenter.RegisterView;
import com.sydarix.view.SettingsView;

public class ModifyEmailPresenter implements ResultCallback, RegisterView {

	private Context context = null;
	private SettingsView view = null;
	
	private UpdateListener emailApi;
	
	public ModifyEmailPresenter(Context context, SettingsView view) {
		// Only view is checked; context is stored as given, and submitForm reads its resources.
		if (view == null) {
			throw new IllegalArgumentException("Constructor's parameters must not be Null");
		}
		this.context = context;
		this.view = view;
		this.emailApi = new ParamApiRequest(this);
	}
	
	@Override
	public void onSuccess(int statusCode, Object entity) {
		view.hideLoading();
		// The new email is read from the view again at success time.
		UserPrefs.getInstance().setEmail(view.getNewEmail());

		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_KEY", view.getCurrentEmail());
		bundle.putString("EXTRA_KEY2", view.getNewEmail());
		view.goToResult(bundle);
	}

	@Override
	public void onFailure(int statusCode, String errorMsg) {
		view.hideLoading();
		view.showDialog(errorMsg);
	}

	@Override
	public void onError(int statusCode, String errorMsg) {
		view.hideLoading();
		view.showDialog(errorMsg);
	}

	@Override
	public void startCountdown() {
		view.showCurrentEmail(UserPrefs.getInstance().getEmail());
	}

	@Override
	public void showErrorMessage(String errorMsg) {
		// Submit is enabled only when both the new email and the password are non-empty; the
		// argument is not read.
		if (!TextUtils.isEmpty(view.getNewEmail())
				&& !TextUtils.isEmpty(view.getPassword())) {
			view.enableSubmit();
		} else {
			view.disableSubmit();
		}
	}

	@Override
	public void showHint(String hintMsg) {
		if (!TextUtils.isEmpty(view.getNewEmail())
				&& !TextUtils.isEmpty(view.getPassword())) {
			view.enableSubmit();
		} else {
			view.disableSubmit();
		}
	}

	@Override
	public void submitForm(String oldEmail, String email, String pwd) {
		view.hideSoftInput();

		if (ValidationUtils.isValidInput(oldEmail) && ValidationUtils.isValidInput(email)) {
			// pwd must be non-null, and a mismatch with the stored login password stops before any
			// request is sent.
			if (!pwd.equals(UserPrefs.getInstance().getLoginPwd())) {
				view.showDialog(context.getResources().getString(R.string.modify_email_pwd_mistake));
			} else {

				view.showToast2(context.getResources().getString(R.string.please_wait));
				// The old email goes in the second slot and the new one after the "Email" key; the
				// answer comes back to this object's callbacks.
				emailApi.onUpdate("ModifyEmail", oldEmail, "", "Email", email);
			}
		} else {
			view.showDialog(context.getResources().getString(R.string.modify_email_format_wrong));
		}
	}

	@Override
	public void resetForm() {
		view.finishActivity();
	}

	@Override
	public void hideKeyboard() {
		view.showCurrentEmail(UserPrefs.getInstance().getEmail());
	}
}
