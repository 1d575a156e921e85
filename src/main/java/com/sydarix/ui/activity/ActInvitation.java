/*
 * Collects up to five invitation e-mail addresses and hands them to an InvitePresenter, which
 * drives this screen through the ActionView callbacks. initViewsAndEvents builds the presenter,
 * wires the submit button and the five fields, and then calls start(). Each field edit comes back
 * through onFormTextChanged, which calls hideLoading() when no field is valid and refreshView()
 * otherwise. The submit button calls showLoading(), and the presenter reads the addresses through
 * getEmailsText. showSuccessAndExit shows a banner, waits three seconds, then closes the screen.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.ProgressView;
import com.sydarix.presenter.impl.InvitePresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.view.ActionView;
import com.sydarix.widgets.FormEditText;

/**
 * Name:邀请
 */
public class ActInvitation extends BaseActivity implements View.OnClickListener,
        BGAOnItemChildClickListener, ActionView, FormEditText.OnFormChangedListener {

    /**
     * Typed as the ProgressView interface, so this screen calls the presenter only through
     * showLoading, hideLoading, refreshView and start.
     */
    ProgressView invitationPresenter;

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.ll_top_success)
    LinearLayout m_TopSuccess;
    @BindView(R.id.tv_mid)
    TextView m_tvMid;


    @BindView(R.id.et_email)
    FormEditText m_etEmail;
    @BindView(R.id.et_email2)
    FormEditText m_etEmail2;
    @BindView(R.id.et_email3)
    FormEditText m_etEmail3;
    @BindView(R.id.et_email4)
    FormEditText m_etEmail4;
    @BindView(R.id.et_email5)
    FormEditText m_etEmail5;


    @BindView(R.id.btn_next)
    Button m_btNext;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_invitation;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {


    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before the listeners below can fire, because both onClick and
        // onFormTextChanged use it.
        invitationPresenter=new InvitePresenter(mContext,this);
        m_tvMid.setText(R.string.toolbar_invitation);
        m_btNext.setOnClickListener(this);

        m_etEmail.setOnFormEditTextChangedListener(this);
        m_etEmail2.setOnFormEditTextChangedListener(this);
        m_etEmail3.setOnFormEditTextChangedListener(this);
        m_etEmail4.setOnFormEditTextChangedListener(this);
        m_etEmail5.setOnFormEditTextChangedListener(this);



        // Called last, after every listener is attached, so callbacks made while start() runs find
        // a fully wired screen.
        invitationPresenter.start();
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The submit button calls showLoading(); what it sends is decided in the
                // presenter, which reads the fields through getEmailsText.
                invitationPresenter.showLoading();
                break;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public void showSuccessAndExit() {
        m_TopSuccess.setVisibility(View.VISIBLE);
        // The Runnable is posted on the banner view and runs 3000 ms later on the UI thread.
        m_TopSuccess.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The screen may be torn down during the delay, and the binding's unbind() sets
                // this field to null, hence the check.
                if (m_TopSuccess != null)
                    m_TopSuccess.setVisibility(View.GONE);
                 // Runs whether or not the banner is still bound, so the screen always closes
                 // after the delay.
                 finish();
            }
        }, 3000L);
    }

    @Override
    public void disableSubmitButton() {
        // Greys the button as well as disabling it, so the look matches its state;
        // enableSubmitButton undoes both.
        m_btNext.setBackgroundResource(R.color.colorGrey2);
        m_btNext.setEnabled(false);
    }

    @Override
    public void enableSubmitButton() {
        m_btNext.setBackgroundResource(R.color.colorMainBlue);
        m_btNext.setEnabled(true);
    }



    @Override
    public String getEmailsText() {


        String mEmail=m_etEmail.getText().toString();
        String mEmail2=m_etEmail2.getText().toString();
        String mEmail3=m_etEmail3.getText().toString();
        String mEmail4=m_etEmail4.getText().toString();
        String mEmail5=m_etEmail5.getText().toString();



        if (TextUtils.isEmpty(mEmail)) {
            mEmail = "";
        }


        // Each of the following blocks appends the next field after a comma once something is
        // collected, or takes that field as the start when nothing is collected yet.
        if (!TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail2)) {

            mEmail = mEmail + "," + mEmail2;
        }
        else if  (TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail2))
        {
            mEmail=mEmail2;
        }

        if (!TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail3)) {

            mEmail = mEmail + "," + mEmail3;
        }
        else if  (TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail3))
        {
            mEmail=mEmail3;
        }
        if (!TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail4)) {

            mEmail = mEmail + "," + mEmail4;
        }
        else if  (TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail4))
        {
            mEmail=mEmail4;
        }

        if (!TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail5)) {

            mEmail = mEmail + "," + mEmail5;
        }
        else if  (TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mEmail5))
        {
            mEmail=mEmail5;
        }


       return mEmail;
    }



    @Override
    public void onFormTextChanged() {

        // hideLoading() runs only when all five fields fail isValid(). One valid field is enough
        // to call refreshView() instead.
        if (!m_etEmail.isValid() && !m_etEmail2.isValid() && !m_etEmail3.isValid()
                && !m_etEmail4.isValid() && !m_etEmail5.isValid())
        {
            invitationPresenter.hideLoading();
        }
        else
        {

            invitationPresenter.refreshView();
        }

    }
}
