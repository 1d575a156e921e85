/*
 * Binds each UserProfile into an item_team_user row. The image comes from getCompany and the admin
 * flag shows when isVerified is true. An edit button shows when getRealName equals the id read
 * from prefs. Name, job and detail texts come from getAvatarUrl, getBirthday and getSignature.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.base.CommonBaseAdapter;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.UserProfile;

public class CompanyTeamAdapter extends CommonBaseAdapter<UserProfile> {

    private String currentCompanyId;

    public CompanyTeamAdapter(Context context) {
        super(context, null, false);
        // Read once from UserPrefs.getUserId at construction and then compared with each profile's
        // getRealName.
        this.currentCompanyId = UserPrefs.getInstance().getUserId();
    }

    @Override
    public void convert(ViewHolder holder, UserProfile item) {
        bindMember(holder, item);
    }

    @Override
    public void setItemChildClickListener(ViewHolder holder) {
        // super is not called, so tv_modify is the only registered child-click target.
        holder.setItemChildClickListener(R.id.tv_modify);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_team_user;
    }


    public void bindMember(ViewHolder holder, UserProfile person) {
        holder.setIsRecyclable(false);
        // With no placeholder set, the icon_avatar image shows only when loading fails.
        Glide.with(mContext)
                .load(person.getCompany())
                .error(R.drawable.icon_avatar)
                .crossFade(1000)
                .into(holder.getImageView(R.id.iv_avatar));
        if (person.isVerified()) {
            holder.setVisibility(R.id.tv_admin_flag, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_admin_flag, View.GONE);
        }
        if (person.getRealName().equals(currentCompanyId)) {
            TextView btn = holder.getTextView(R.id.tv_modify);
            // The edit icon is loaded only when the button changes to visible; a button that is
            // already visible keeps the drawable it has.
            if (btn.getVisibility() != View.VISIBLE) {
                holder.setVisibility(R.id.tv_modify, View.VISIBLE);
                btn.setCompoundDrawables(null, null,
                        DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_button_edit, R.dimen.small_image_size), null);
            }

        } else {
            holder.setVisibility(R.id.tv_modify, View.GONE);
        }
        holder.setText(R.id.tv_name, person.getAvatarUrl());
        holder.setText(R.id.tv_job, person.getBirthday());
        holder.setText(R.id.tv_detail, person.getSignature());
    }
}
