/*
 * Base activity with swipe-back support. It optionally tints the system bar on creation, and once
 * a layout with common_toolbar is set, it makes that toolbar the action bar.
 */
package com.sydarix.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseSwipeBackCompatActivity;
import com.sydarix.R;
import com.sydarix.view.base.BaseView;

public abstract class BaseSwipeBackActivity extends BaseSwipeBackCompatActivity implements BaseView  {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same sr_primary tint as BaseActivity, controlled by the abstract
        // shouldTintSystemBar.
        if (shouldTintSystemBar()) {
            setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Unlike BaseActivity, home and up are always enabled when a toolbar is present; there
            // are no flags to override.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract boolean shouldTintSystemBar();
}
