/*
 * Holds the Android context and the view that a presenter drives, and turns resource ids into a
 * string, a pixel size or a color through that context; subclasses pass both to this constructor
 * and then use the protected fields directly.
 */
package com.sydarix.presenter.base;

import android.content.Context;

import com.sydarix.view.base.BaseView;

public abstract class BasePresenter<T extends BaseView> {

    protected Context context;
    protected T view;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    public String getStringRes(int stringResId) {
        return context.getResources().getString(stringResId);
    }

    public int getDimensionRes(int dimensionResId) {
        return context.getResources().getDimensionPixelSize(dimensionResId);
    }

    public int getColorRes(int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
