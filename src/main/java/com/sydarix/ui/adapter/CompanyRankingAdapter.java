/*
 * Shows company comments in item_company_comment rows: the company logo, the user name, the
 * comment text and a star rating taken from starLevel.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.base.CommonBaseAdapter;
import com.sydarix.R;
import com.sydarix.entity.CompanyComment;

public class CompanyRankingAdapter extends CommonBaseAdapter<CompanyComment> {

    public CompanyRankingAdapter(Context context) {
        super(context, null, true);
    }

    @Override
    public void convert(ViewHolder holder, CompanyComment item) {
        bindRanking(holder, item);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_company_comment;
    }

    public void bindRanking(ViewHolder holder, CompanyComment comment) {
        holder.setIsRecyclable(false);
        // The icon_avatar placeholder shows while loading, and the logo fades in over 1000 ms.
        Glide.with(mContext)
                .load(comment.companyLogo)
                .placeholder(R.drawable.icon_avatar)
                .crossFade(1000)
                .into(holder.getImageView(R.id.iv_logo));
        holder.setText(R.id.tv_name, comment.userName);
        holder.setText(R.id.tv_detail, comment.detail);
        ((RatingBar)holder.getView(R.id.rating_bar)).setRating(comment.starLevel);
    }
}
