/*
 * Butter Knife binding for ActFilters. It assigns twelve views by id into the activity's
 * package-private fields: container, back icon, search field, two headers, two lists, the radio
 * group, the next button and three radio buttons. unbind nulls the same twelve. The binding must
 * be built once the layout holding every id is inflated.
 */
package com.sydarix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydarix.R;

public class ActFilters_ViewBinding<T extends ActFilters> implements Unbinder {
    protected T target;

    @UiThread
    public ActFilters_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent
        // or the view is of another class.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.m_ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'm_ivBack'", ImageView.class);
        target.m_etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'm_etSearch'", EditText.class);
        target.m_tvCategories = Utils.findRequiredViewAsType(source, R.id.tv_categories, "field 'm_tvCategories'", TextView.class);
        target.m_tvBuyersLocation = Utils.findRequiredViewAsType(source, R.id.tv_buyers_location, "field 'm_tvBuyersLocation'", TextView.class);
        target.mCategoriesListView = Utils.findRequiredViewAsType(source, R.id.lv_categories, "field 'mCategoriesListView'", ListView.class);
        target.mBuyersLocationListView = Utils.findRequiredViewAsType(source, R.id.lv_buyers_location, "field 'mBuyersLocationListView'", ListView.class);
        target.m_rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'm_rgSort'", RadioGroup.class);
        target.m_btNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'm_btNext'", Button.class);

        // The three radio buttons are bound like any other field. Their ids are the values
        // getSelectedIndex returns.
        target.m_rbtnByRanking = Utils.findRequiredViewAsType(source, R.id.rbtn_by_ranking, "field 'm_rbtnByRanking'", RadioButton.class);
        target.m_rbtnByNearby = Utils.findRequiredViewAsType(source, R.id.rbtn_by_nearby, "field 'm_rbtnByNearby'", RadioButton.class);
        target.m_rbtnByContact = Utils.findRequiredViewAsType(source, R.id.rbtn_by_contact, "field 'm_rbtnByContact'", RadioButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.m_ivBack = null;
        target.m_etSearch = null;
        target.m_tvCategories = null;
        target.m_tvBuyersLocation = null;
        target.mCategoriesListView = null;
        target.mBuyersLocationListView = null;
        target.m_rgSort = null;
        target.m_btNext = null;
        target.m_rbtnByRanking = null;
        target.m_rbtnByNearby = null;
        target.m_rbtnByContact = null;

        // Dropping target last is what lets the check above detect a repeated unbind.
        this.target = null;
    }
}
