/*
 * Account screen fragment that acts as the view for an AccountPresenter. Clicks, row taps and
 * events go to the presenter, which calls back through the FilterView methods to set text, list
 * contents, header icons, dialogs and navigation. initViewsAndEvents creates the presenter and
 * both list adapters before wiring listeners and loading data, so both must exist before any click
 * or callback arrives. Whether each section is open is kept only as the visibility of its
 * ListView, which the presenter reads back through isChecked and isEmpty. The QR image's tag holds
 * the code string that goes with the shown bitmap.
 */
package com.sydarix.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.presenter.AccountPresenter;
import com.sydarix.presenter.impl.AccountSettingsPresenter;
import com.sydarix.ui.activity.ActCompanyDetail;
import com.sydarix.ui.activity.ActFeedback;
import com.sydarix.ui.activity.ActLogin;
import com.sydarix.ui.activity.ActModifyEmail;
import com.sydarix.ui.activity.ActModifyPwd;
import com.sydarix.ui.activity.ActPolicy;
import com.sydarix.ui.activity.ActSurvey;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.popup.CopyPastePopup;
import com.sydarix.ui.common.model.IntValue;
import com.sydarix.ui.dialog.QrCodeDialog;
import com.sydarix.view.FilterView;

import java.util.List;

public class FrgAccount extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, FilterView {


    @BindView(R.id.iv_qr_code)
    ImageView m_ivQRCode;

    @BindView(R.id.tv_company_name)
    TextView m_tvCompanyName;

    @BindView(R.id.tv_yoo_id)
    TextView m_tvCompanyYID;

    @BindView(R.id.tv_my_account)
    TextView m_tvMyAccount;

    @BindView(R.id.tv_my_profile)
    TextView m_tvMyProfile;

    @BindView(R.id.tv_settings)
    TextView m_tvSettings;

    @BindView(R.id.tv_user_name)
    TextView m_tvUserName;

    @BindView(R.id.tv_user_job)
    TextView m_tvUserJob;

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.yoo_id_container)
    LinearLayout mYooIdContainer;

    @BindView(R.id.lv_my_account)
    ListView mListViewMyAccount;

    @BindView(R.id.lv_settings)
    ListView mListViewSettings;

    /**
     * Both adapters show an IntValue's value in tv_text of item_setting; their data is replaced
     * wholesale by setSettingItems and setAccountItems.
     */
    BGAAdapterViewAdapter<IntValue> settingsAdapter;
    BGAAdapterViewAdapter<IntValue> accountAdapter;


    /**
     * Assigned in initViewsAndEvents; any listener or callback that runs before then would throw
     * NullPointerException.
     */
    AccountPresenter presenter;


    /**
     * The visibility hooks do no work; loading starts once, from initViewsAndEvents.
     */
    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created first because every listener wired below and the final load
        // call go through it.
        presenter = new AccountSettingsPresenter(mContext, this);
        // The two adapters are built the same way; only the list they feed differs.
        settingsAdapter = new BGAAdapterViewAdapter<IntValue>(mContext, R.layout.item_setting) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, IntValue intValue) {
                bindItem(helper, position, intValue);
            }

            protected void bindItem(BGAViewHolderHelper helper, int position, IntValue intValue) {
                helper.setText(R.id.tv_text, intValue.value);
            }
        };
        accountAdapter = new BGAAdapterViewAdapter<IntValue>(mContext, R.layout.item_setting) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, IntValue intValue) {
                bindItem(helper, position, intValue);
            }

            protected void bindItem(BGAViewHolderHelper helper, int position, IntValue intValue) {
                helper.setText(R.id.tv_text, intValue.value);
            }
        };
        mListViewMyAccount.setOnItemClickListener(this);
        mListViewSettings.setOnItemClickListener(this);
        m_tvMyProfile.setOnClickListener(this);
        m_tvSettings.setOnClickListener(this);
        m_tvMyAccount.setOnClickListener(this);
        m_tvCompanyYID.setOnClickListener(this);
        mYooIdContainer.setOnClickListener(this);
        m_ivQRCode.setOnClickListener(this);

        mListViewMyAccount.setAdapter(accountAdapter);
        mListViewSettings.setAdapter(settingsAdapter);
        // Runs last, after the adapters are attached and the listeners set, because the
        // presenter's callbacks write into those adapters and views.
        presenter.loadAccountInfo();

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_account;
    }


    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Only event code 19 is handled, by refreshing the account detail; every other code is
        // ignored.
        switch (eventCenter.getEventCode()) {
            case 19: {
                presenter.refreshAccountDetail();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the id of the source list picks both the adapter that
        // supplies the row item and the presenter method that handles it.
        if (parent.getId() == R.id.lv_my_account) {
            presenter.onAccountItemClick(accountAdapter.getItem(position));

        } else if (parent.getId() == R.id.lv_settings) {
            presenter.onHelpItemClick(settingsAdapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        // The id text and its container share one action; a click on any other view is ignored.
        switch (v.getId()) {
            case R.id.iv_qr_code:
                presenter.applySetting();
                break;
            case R.id.tv_yoo_id:
            case R.id.yoo_id_container:
                presenter.openLoginPage();
                break;
            case R.id.tv_my_profile:
                presenter.openEmailEdit();
                break;
            case R.id.tv_my_account:
                presenter.toggleHelpSection();
                break;
            case R.id.tv_settings:
                presenter.toggleAccountSection();
                break;

        }
    }


    @Override
    public void showToast2(String message) {
        // The HUD is created once, spinning and cancellable, and then reused; later calls only
        // change its label before showing it.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        }

        progressHud.setLabel(message);
        progressHud.show();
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
        // Does nothing when no HUD has been created yet.
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showImage(Bitmap bm, String code) {
        m_ivQRCode.setImageBitmap(bm);
        // The code is kept as the view's tag so getSubtitle can return it later.
        m_ivQRCode.setTag(code);
    }

    @Override
    public void showMessage(String message) {
        m_tvCompanyName.setText(message);
    }

    @Override
    public void showUserName(String message) {
        m_tvUserName.setText(message);
    }

    @Override
    public void showUserJob(String message) {
        m_tvUserJob.setText(message);
    }

    @Override
    public void showCompanyYid(String message) {
        m_tvCompanyYID.setText(message);
    }


    @Override
    public void setAccountItems(List<IntValue> items) {
        accountAdapter.setDatas(items);
    }

    @Override
    public void setSettingItems(List<IntValue> items) {
        settingsAdapter.setDatas(items);
    }

    @Override
    public void refreshSettings() {
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAccountIcon(Drawable drawable) {
        // setCompoundDrawables uses the drawable's current bounds, so a drawable without bounds
        // set draws nothing.
        m_tvMyAccount.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setSettingsIcon(Drawable drawable) {
        m_tvSettings.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void gotoModifyEmail(Bundle extras) {
        readyGo(ActModifyEmail.class, extras);
    }

    @Override
    public void gotoModifyPassword(Bundle extras) {
        readyGo(ActModifyPwd.class, extras);
    }

    @Override
    public void gotoFeedback(Bundle extras) {
        readyGo(ActFeedback.class, extras);
    }

    @Override
    public void gotoPolicy(Bundle extras) {
        readyGo(ActPolicy.class, extras);
    }

    @Override
    public void logout(Bundle extras) {
        // Login info is cleared before the fragment's host is replaced by the login screen; the
        // extras are not passed on.
        app.clearLoginInfo();
        readyGoThenKill(ActLogin.class);
    }

    @Override
    public void gotoCompanyDetail(Bundle extras) {
        readyGo(ActCompanyDetail.class, extras);
    }

    @Override
    public void gotoSurvey(Bundle bundle) {
        readyGo(ActSurvey.class, bundle);
    }

    /**
     * Hides the account list; refresh shows it again, and isChecked reads that state back.
     */
    @Override
    public void hideLoading2() {
        mListViewMyAccount.setVisibility(View.GONE);
    }


    @Override
    public void refresh() {
        mListViewMyAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the settings list; showSettingsList shows it again, and isEmpty reads that state back.
     */
    @Override
    public void finish() {
        mListViewSettings.setVisibility(View.GONE);
    }

    @Override
    public void showSettingsList() {
        mListViewSettings.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isChecked() {
        return mListViewMyAccount.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isEmpty() {
        return mListViewSettings.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showConfirmDialog(int messageRes) {
        // Cancel does nothing. Confirm hands the same message resource back to the presenter,
        // which lets it tell which action was confirmed.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(messageRes);
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.handleConfirmedAction(messageRes);
            }
        });
        builder.show();
    }

    @Override
    public List<IntValue> getItems() {
        // Returns the list the settings adapter currently holds.
        return settingsAdapter.getDatas();
    }

    @Override
    public String getTitle() {
        // Returns the id text currently shown, trimmed.
        return m_tvCompanyYID.getText().toString().trim();
    }

    @Override
    public String getSubtitle() {
        // Null until showImage has set the tag.
        String uri = (String) m_ivQRCode.getTag();
        return uri;
    }

    @Override
    public void reset() {
        // A new popup is built on each call, anchored to the id text. Only its tv_copy button does
        // anything, and it asks the presenter to open the web link.
        CopyPastePopup pop = new CopyPastePopup(mContext);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_copy:
                        presenter.openWebLink();
                        break;
                }
            }
        });
        pop.showAtAnchor(m_tvCompanyYID);
    }

    @Override
    public void showShareDialog(String shareWebUrl) {
        // Builds and shows a new QR dialog for the given URL each time.
        new QrCodeDialog(mContext, shareWebUrl).build().show();
    }
}
