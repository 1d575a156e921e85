/*
 * Runs the splash screen, which SplashPresenter drives through the AnimatedView callbacks. The
 * presenter is built in initViewsAndEvents and started at once. It then calls back to size and
 * animate the logo, load the background, and finally move on to the login or guide screen. Each of
 * those two routes uses readyGoThenKill. The back key is swallowed so the splash cannot be left
 * early, and screens change with a fade.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.sydarix.R;
import com.sydarix.presenter.BaseView;
import com.sydarix.presenter.impl.SplashPresenter;
import com.sydarix.view.AnimatedView;
import com.sydarix.ui.activity.base.BaseActivity;

public class ActSplash extends BaseActivity implements AnimatedView {

    /**
     * Typed as BaseView, so only start is reached from here, and the presenter talks back through
     * the AnimatedView methods.
     */
    private BaseView presenter = null;

    @BindView(R.id.splash_image)
    ImageView mSplashImage;
    @BindView(R.id.splash_bg)
    ImageView mBackgroundImage;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_splash;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Found by id on each call rather than bound, because R.id.splash has no field of its own.
        return ButterKnife.findById(this, R.id.splash);
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new SplashPresenter(this, this);
        presenter.start();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean shouldTintSystemBar() {
        return false;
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
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.FADE;
    }

    @Override
    public void startSplashAnimation(Animation animation) {
        // The logo is made visible only here, right before its animation starts.
        mSplashImage.setVisibility(android.view.View.VISIBLE);
        mSplashImage.startAnimation(animation);
    }

    @Override
    public void showMessage(String title, String msg, int code) {

    }

    @Override
    public void hideLoading4() {
    }

    @Override
    public void goToLogin() {
        readyGoThenKill(ActLogin.class);
    }

    @Override
    public void goToGuide(Bundle bundle) {
        readyGoThenKill(ActGuide.class, bundle);
    }

    @Override
    public void adjustSplashSize() {
        // The logo becomes a square half the screen width, for example 1080 pixels wide gives 540
        // by 540. It changes the layout params directly, so it takes effect on the next layout
        // pass.
        int width = (int) (mScreenWidth * 0.5F);
        mSplashImage.getLayoutParams().width = width;
        mSplashImage.getLayoutParams().height = width;

    }

    @Override
    public void loadBackground(@DrawableRes int resId, @DrawableRes int resDefaultId) {
        // Integer.valueOf makes Glide load the int as a resource id rather than as a number model.
        Glide.with(this)
                .load(Integer.valueOf(resId))
                .crossFade(resDefaultId)
                .into(mBackgroundImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the splash is never left by back. Any other key
        // goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
