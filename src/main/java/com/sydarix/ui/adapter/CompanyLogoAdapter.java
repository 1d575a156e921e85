/*
 * Binds Company models into rows of a caller-chosen layout: a rounded logo, the name, category,
 * reputation stars and a city-and-country line with a pin icon. fillData casts each model and
 * hands it to bindCompany, which first settles the logo through bindLogo and then fills the text
 * views. Logos go through Glide with a centre crop and then corner rounding. The layout must
 * contain iv_logo, tv_company_name, tv_location, tv_category and rating_bar.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Company;

/**
 * 描述:公司单行数据
 */
public class CompanyLogoAdapter extends BGAAdapterViewAdapter {
    public CompanyLogoAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Object model) {
        // The model must be a Company or the cast throws ClassCastException.
        bindCompany(viewHolderHelper, position, (Company) model);
    }


    protected void bindCompany(BGAViewHolderHelper helper, int position, Company company) {
        bindLogo(helper, company);
        helper.setText(R.id.tv_company_name, company.getCompanyName());
        TextView location = helper.getTextView(R.id.tv_location);
        location.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.split_padding));
        Drawable left = DrawableUtils.loadSizedDrawable(mContext, R.drawable.icon_location_logo, R.dimen.location_icon_width, R.dimen.location_icon_height);
        location.setCompoundDrawables(left, null, null, null);
        // String concatenation turns a null city or country into the text "null", so city "Lyon"
        // with a null country shows "Lyon, null".
        String loca = company.getCity() + ", " + company.getCountry();
        location.setText(loca);
        helper.setText(R.id.tv_category, company.getCategory());
        RatingBar ratingBar = helper.getView(R.id.rating_bar);
        ratingBar.setRating(company.getReputation());
    }

    /**
     * Company type "1" maps to the buyer icon and "2" to the supplier icon. With an empty logo and
     * any other type, any pending load into iv_logo is cleared and the view shows the placeholder.
     */
    private void bindLogo(BGAViewHolderHelper helper, Company company) {
        // Stays the buyer icon when the type is neither "1" nor "2", so in that case the buyer
        // icon is the placeholder for a remote logo.
        int defaultLogo = R.drawable.icon_buyer;
        if (TextUtils.isEmpty(company.getLogo())) {
            if ("1".equals(company.getCompanyType())) {
                // The bundled icon is loaded through Glide rather than set directly, so it gets
                // the same centre crop, 30-pixel corner rounding and one-second fade as a remote
                // logo.
                Glide.with(mContext).load(Integer.valueOf(R.drawable.icon_buyer))
                        .bitmapTransform(new Transformation[]{new CenterCrop(Glide.get(mContext).getBitmapPool()), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 30, 0)})
                        .placeholder(R.drawable.icon_place_holder)
                        .crossFade(1000).into(helper.getImageView(R.id.iv_logo));
            } else if ("2".equals(company.getCompanyType())) {
                Glide.with(mContext).load(Integer.valueOf(R.drawable.icon_suplier))
                        .bitmapTransform(new Transformation[]{new CenterCrop(Glide.get(mContext).getBitmapPool()), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 30, 0)})
                        .placeholder(R.drawable.icon_place_holder)
                        .crossFade(1000).into(helper.getImageView(R.id.iv_logo));
            } else {
                // Clearing first cancels any request still bound to this recycled ImageView, so a
                // late load from an earlier row cannot replace the placeholder set next.
                Glide.clear(helper.getImageView(R.id.iv_logo));
                helper.getImageView(R.id.iv_logo).setImageResource(R.drawable.icon_place_holder);
            }
            return;
        }

        if ("1".equals(company.getCompanyType())) {
            defaultLogo = R.drawable.icon_buyer;
        } else if ("2".equals(company.getCompanyType())) {
            defaultLogo = R.drawable.icon_suplier;
        }

        // With a logo URL, the type only picks the placeholder: type "2" shows the supplier icon
        // until the image from the URL arrives.
        Glide.with(mContext).load(company.getLogo())
                .bitmapTransform(new Transformation[]{new CenterCrop(Glide.get(mContext).getBitmapPool()), new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 30, 0)}).placeholder(defaultLogo)
                .crossFade(1000).into(helper.getImageView(R.id.iv_logo));
    }

}
