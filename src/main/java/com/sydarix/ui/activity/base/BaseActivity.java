/*
 * Base activity that wires shared screen chrome and user feedback. On creation it caches the
 * application, sets up a status-bar helper and may tint the system bar. Setting a layout attaches
 * the toolbar and a popup menu that opens the QR scan, invitation or add-product/sourcing screens.
 * Resume and pause record in ActivityPrefs whether this activity class is active. BaseView
 * feedback goes either to a progress HUD that is built once and reused, or to toasts, and
 * onDestroy dismisses the HUD and releases the helper.
 */
package com.sydarix.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.helper.SystemBarTintHelper;
import com.sydarix.a.session.ActivityPrefs;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.ToastUtils;
import com.sydarix.ui.activity.ActAddProductStepOne;
import com.sydarix.ui.activity.ActInvitation;
import com.sydarix.ui.activity.ActQrScan;
import com.sydarix.ui.popup.MenuPopup;
import com.sydarix.view.base.BaseView;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    //product menu item res id
    public static final int[] productMenuItems = {R.string.toolbar_menu_scan_qr_code, R.string.toolbar_menu_invite,
            R.string.toolbar_add_product};

    //sourcing menu item res id
    public static final int[] sourcingMenuItems = {R.string.toolbar_menu_scan_qr_code, R.string.toolbar_menu_invite,
            R.string.toolbar_add_sourcing};

    /**
     * Cached in onCreate before the base class runs; it holds the same object that
     * getYooApplication returns.
     */
    protected SydaRixApplication app;
    /**
     * A new helper is created on each onCreate and released in onDestroy.
     */
    private SystemBarTintHelper statusBarHelper;
    /**
     * Stays null when the layout has no common_toolbar view.
     */
    protected Toolbar toolbar;
    /**
     * Built on the first showToast2 call, reused after that, and dismissed by hideLoading or
     * onDestroy.
     */
    protected KProgressHUD progressHud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate, so they are already non-null while the base
        // class's creation steps run.
        app = (SydaRixApplication) getApplication();
        statusBarHelper = new SystemBarTintHelper();
        statusBarHelper.init();
        super.onCreate(savedInstanceState);

        // Each subclass decides through shouldTintSystemBar whether the sr_primary drawable is
        // applied.
        if (shouldTintSystemBar()) {
            setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookup must follow super.setContentView because the view exists only after the
        // layout is inflated. Layouts without this id skip all toolbar setup.
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Both flags default to false, so a subclass gets home or up navigation only by
            // overriding the matching method.
            if (shouldEnableHomeButton()) {
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            if (shouldDisplayHomeAsUp()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The menu icon is optional. A new popup is built on every tap, so the company type is
            // read again each time.
            ImageView menuIcon = (ImageView) toolbar.findViewById(R.id.iv_menu);
            if (null != menuIcon) {
                menuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuPopup menuPopup;
                        // Calling equals on the literal handles a null type. Type "1" gets the
                        // sourcing entries, and any other value, including null, gets the product
                        // entries.
                        if ("1".equals(UserPrefs.getInstance().getCompanyType())) {
                            menuPopup = new MenuPopup(mContext, sourcingMenuItems);
                        } else {
                            menuPopup = new MenuPopup(mContext, productMenuItems);
                        }
                        menuPopup.setOnItemClickListener(new MenuPopup.OnItemClickListener2() {

                            @Override
                            public void onItemSelected(int stringId) {
                                // The string resource ids act as the menu keys. Both "add" entries
                                // open ActAddProductStepOne and differ only in the EXTRA_TITLE
                                // text.
                                switch (stringId) {
                                    case R.string.toolbar_menu_scan_qr_code:
                                        readyGo(ActQrScan.class);
                                        break;
                                    case R.string.toolbar_menu_invite:
                                        readyGo(ActInvitation.class);
                                        break;
                                    case R.string.toolbar_add_product: {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EXTRA_TITLE", getString(R.string.text_holder_new_product));
                                        readyGo(ActAddProductStepOne.class, bundle);
                                    }
                                    break;
                                    case R.string.toolbar_add_sourcing: {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EXTRA_TITLE", getString(R.string.text_holder_new_sourcing));
                                        readyGo(ActAddProductStepOne.class, bundle);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        });
                        menuPopup.showAtAnchor(v);
                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The key is the fully qualified class name, so two instances of one class share a single
        // flag; onPause sets it back to false.
        ActivityPrefs.getInstance().setActivityActive(this.getClass().getName(), true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityPrefs.getInstance().setActivityActive(this.getClass().getName(), false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The HUD is dismissed before super.onDestroy so it is not left showing over a destroyed
        // activity.
        if (null != progressHud && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        super.onDestroy();
        if (null != statusBarHelper) {
            statusBarHelper.release();
        }

    }

    /**
     * Casts again on each call, giving the same result as the cached app field.
     */
    protected SydaRixApplication getYooApplication() {
        return (SydaRixApplication) getApplication();
    }

    protected abstract boolean shouldTintSystemBar();

    protected boolean shouldEnableHomeButton() {
        return false;
    }

    protected boolean shouldDisplayHomeAsUp() {
        return false;
    }


    /**
     * Shows a spinning, cancellable HUD labelled with msg. Later calls only change the label and
     * show it again.
     */
    @Override
    public void showToast2(String msg) {
        if (null == progressHud) {
            progressHud = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);

        }
        progressHud.setLabel(msg).show();
    }

    /**
     * Shows msg as a toast, the same path used by showLoading and showErrorCode.
     */
    @Override
    public void showDialog(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void showLoading(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Does nothing if no HUD has been created or it is already hidden.
     */
    @Override
    public void hideLoading() {
        if (null != progressHud && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showErrorCode(String msg, int code) {
        ToastUtils.showToast(mContext, msg);
    }
}
