/*
 * Runs the registration form. Seven input fields are checked on every change, the Next button is
 * enabled only when all of them pass, and the data is passed on to the next registration step. A
 * RegisterPresenter is created in initViewsAndEvents and drives the screen through the
 * RegisterVerifyView callbacks, such as goToEnterLocation and the goTo*Result methods. The
 * presenter reads the form back through the trimmed getters. The company field cannot be typed
 * into: tapping it or focusing it asks the presenter to open a company picker, and the picked name
 * and id come back through onActivityResult. The userRole and companyId fields are shared state,
 * read by the getters and by goToEnterLocation.
 */
package com.sydarix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.DataView;
import com.sydarix.presenter.impl.RegisterPresenter;
import com.sydarix.view.RegisterVerifyView;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.widgets.FormEditText;
import com.sydarix.widgets.validator.PasswordMatchValidator;
import com.sydarix.widgets.validator.PasswordLengthValidator;

import java.util.ArrayList;

public class ActRegisterVerify extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnTouchListener, RegisterVerifyView, FormEditText.OnFormChangedListener {
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.et_first_name)
    FormEditText m_etFirstName;
    @BindView(R.id.et_last_name)
    FormEditText m_etLastName;
    @BindView(R.id.et_email)
    FormEditText m_etEmail;
    @BindView(R.id.et_password)
    FormEditText m_etPassword;
    @BindView(R.id.et_confirm_password)
    FormEditText m_etConfirmPassword;
    @BindView(R.id.et_company)
    FormEditText m_etCompany;
    @BindView(R.id.et_position)
    FormEditText m_etPosition;
    @BindView(R.id.btn_next)
    Button m_btnNext;
    @BindView(R.id.rl_container)
    PercentRelativeLayout m_rlContainer;

    /**
     * Created in initViewsAndEvents, so none of the view callbacks that use it may run before that
     * method.
     */
    private DataView presenter;
    /**
     * Read from the launching extras. Bundle.getBoolean returns false when the key is missing, so
     * a launch without the extra takes the non-admin branch.
     */
    private boolean isAdminFlow;
    private String userRole;
    /**
     * Set only by a successful result from the company picker (request 205). Until then it stays
     * null, and getCompanyId and goToEnterLocation pass that null on.
     */
    private String companyId;// company id

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs before initViewsAndEvents, which relies on this flag to pick userRole.
        isAdminFlow = extras.getBoolean("EXTRA_KEY");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_register;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Event code 16 closes this screen and every other code is ignored. Events arrive only
        // because isBindEventBusHere returns true.
        switch (eventCenter.getEventCode()) {
            case 16:
                finish();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every listener below calls back into the presenter, so it must be created first.
        presenter = new RegisterPresenter(this, this);
        presenter.start();

        m_etFirstName.setOnFormEditTextChangedListener(this);
        m_etLastName.setOnFormEditTextChangedListener(this);
        m_etEmail.setOnFormEditTextChangedListener(this);
        m_etPassword.setOnFormEditTextChangedListener(this);
        m_etConfirmPassword.setOnFormEditTextChangedListener(this);
        m_etPosition.setOnFormEditTextChangedListener(this);

        // The company field gets the form listener like the others, but with setKeyListener(null)
        // it takes no typing. Clicks and focus gains on it both go to onClick, so its text only
        // changes through onActivityResult.
        m_etCompany.setOnFormEditTextChangedListener(this);
        m_etCompany.setOnClickListener(this);
        m_etCompany.setKeyListener(null);
        m_etCompany.setOnFocusChangeListener(this);

        m_btnNext.setOnClickListener(this);

        // Both password fields must be 6 to 30 characters long. The confirm field also has to
        // match m_etPassword. For example, "abc123" against "abc124" passes the length rule and
        // fails the match rule.
        m_etPassword.addRule(new PasswordLengthValidator(getString(R.string.error_password_invalid_length).toString(),
                6, 30));
        m_etConfirmPassword.addRule(new PasswordLengthValidator(getString(R.string.error_password_invalid_length).toString(),
                6, 30));
        m_etConfirmPassword.addRule(new PasswordMatchValidator(m_etPassword, getResources().getString(R.string.error_password_not_the_same)));

        // The admin flow gives role "1" and any other launch gives "2". The role is sent to the
        // presenter when the company field is clicked and is added to the next screen's data.
        if (isAdminFlow) {
            userRole = "1";
            presenter.showLoading();
        } else {
            userRole = "2";
            presenter.hideLoading();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void onTextColorChanged(int textColor) {}

    @Override
    public void onBackgroundChanged(int background) {}

    /**
     * The three arguments are resource ids, not colour values, and are resolved here. Only direct
     * EditText children of m_rlContainer are restyled, so inputs nested deeper keep their style.
     */
    @Override
    public void setEditTextStyle(int textColor, int hintColor, int background) {
        for (int i = 0; i < m_rlContainer.getChildCount(); i++) {
            if (m_rlContainer.getChildAt(i) instanceof EditText) {
                EditText et = (EditText) m_rlContainer.getChildAt(i);
                et.setTextColor(getResources().getColor(textColor));
                et.setHintTextColor(getResources().getColor(hintColor));
                et.setBackgroundResource(background);
            }
        }
    }

    @Override
    public void disableInputs() {
        // This disables every direct child of the container, not only the text inputs.
        for (int i = 0; i < m_rlContainer.getChildCount(); i++) {
            m_rlContainer.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    public void enableInputs() {
        // Children that are already enabled are skipped, so only the ones disabled earlier get
        // switched back on.
        for (int i = 0; i < m_rlContainer.getChildCount(); i++) {
            if (m_rlContainer.getChildAt(i).isEnabled())
                continue;
            m_rlContainer.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    public void disableNextButton() {
        m_btnNext.setEnabled(false);
        m_btnNext.setBackgroundResource(R.color.colorMainBlueAlpha_40);
    }

    public void enableNextButton() {
        m_btnNext.setEnabled(true);
        m_btnNext.setBackgroundResource(R.color.colorMainBlue);
    }

    @Override
    public void goToEnterLocation() {
        // The receiving screen reads the values by position. The fixed order is first name, last
        // name, email, password, company, position, role, company id, and reordering breaks it.
        // Unlike the getters, the text here is not trimmed, the confirm password is left out, and
        // company id can be null.
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        list.add(m_etFirstName.getText().toString());
        list.add(m_etLastName.getText().toString());
        list.add(m_etEmail.getText().toString());
        list.add(m_etPassword.getText().toString());
        list.add(m_etCompany.getText().toString());
        list.add(m_etPosition.getText().toString());
        list.add(userRole);
        list.add(companyId);
        bundle.putStringArrayList("EXTRA_KEY", list);
        readyGo(ActRegisterEnterLocation.class, bundle);
    }

    @Override
    public void goToGetCompany(Bundle bundle) {
        // Request code 205 must match the case handled in onActivityResult, or the picked company
        // is dropped.
        readyGoForResult(ActGetCompany.class, 205, bundle);
    }

    @Override
    public void goToAdminResult(Bundle bundle) {
        readyGo(ActRegisterAdminResult.class, bundle);
    }

    @Override
    public void goToMemberResult(Bundle bundle) {
        readyGo(ActRegisterMemberResult.class, bundle);
    }

    @Override
    public String getEmail() {
        return m_etEmail.getText().toString().trim();
    }

    @Override
    public String getFirstName() {
        return m_etFirstName.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return m_etLastName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // The password is trimmed like the other fields, so leading and trailing spaces never
        // reach the presenter.
        return m_etPassword.getText().toString().trim();
    }

    @Override
    public String getCompanyName() {
        return m_etCompany.getText().toString().trim();
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String getPosition() {
        return m_etPosition.getText().toString().trim();
    }

    @Override
    public String getUserRole() {
        return userRole;
    }

    @Override
    public void onFormTextChanged() {
        // All seven fields must pass their rules. A 5-character password fails the length rule, so
        // one bad field keeps Next disabled.
        if (m_etFirstName.isValid() && m_etLastName.isValid() && m_etEmail.isValid() && m_etPassword.isValid()
                && m_etConfirmPassword.isValid() && m_etCompany.isValid() && m_etPosition.isValid())
            enableNextButton();
        else
            disableNextButton();
    }

    @Override
    public void showToast2(String message) {
        // The spinner stored in progressHud is the one that hideLoading dismisses.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .show();
    }

    @Override
    public void showDialog(String message) {
        showToast(message);
    }

    @Override
    public void showLoading(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        // This dismisses the spinner last created by showToast2.
        progressHud.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                presenter.refreshData();
                break;

            case R.id.et_company:
                // A tap on the company field sends the current role to the presenter rather than
                // opening an editor.
                presenter.showMessage(userRole);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 205:
                if (resultCode == Activity.RESULT_OK) {
                    // The company name arrives under "EXTRA_KEY" and its id under "EXTRA_KEY2". A
                    // cancelled or failed result keeps the earlier values.
                    m_etCompany.setText(data.getStringExtra("EXTRA_KEY"));
                    companyId = data.getStringExtra("EXTRA_KEY2");
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus reaching the company field, for example by moving between fields, is turned into a
        // click, so it ends up in the same path as a tap.
        if (hasFocus)
            m_etCompany.performClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus is moved to the outer container so that no input keeps it. Returning false leaves
        // the touch unconsumed, so the touched view still handles it as usual.
        mContainer.setFocusable(true);
        mContainer.setFocusableInTouchMode(true);
        mContainer.requestFocus();
        return false;
    }
}
