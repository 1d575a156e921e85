/*
 * Binds ProductInfo records as contact requests, either sent by the user or received from others.
 * The user's company type and admin flag are read from UserPrefs once in the constructor. The type
 * picks the logo shown on every row, and the admin flag decides whether received requests offer
 * accept and refuse actions. Sent rows show the send container and, when the category is "1", a
 * send-again action.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.ProductInfo;

/**
 * description: 发送/接收联系人请求适配器
 */
public class ContactRequestAdapter extends BGAAdapterViewAdapter<ProductInfo> {

    private String userType;
    private boolean canReceive;

    public ContactRequestAdapter(Context context, int layoutId) {
        super(context, layoutId);

        // Read only once, so a change in UserPrefs after construction needs a new adapter to take
        // effect.
        userType = UserPrefs.getInstance().getCompanyType();
        canReceive = UserPrefs.getInstance().isAdmin();
    }

    /**
     * All three action views are wired for child clicks; bindItem decides for each row which of
     * them are visible.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_accept);
        helper.setItemChildClickListener(R.id.tv_refuse);
        helper.setItemChildClickListener(R.id.tv_send_again);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ProductInfo productInfo) {
        bindItem(helper, position, productInfo);
    }

    protected void bindItem(BGAViewHolderHelper helper, int position, final ProductInfo productInfo) {
        // Company type "1" shows the supplier icon on every row; any other value, including null,
        // shows the buyer icon.
        if ("1".equals(userType)) {
            Glide.with(mContext)
                    .load(R.drawable.icon_suplier)
                    .placeholder(R.drawable.icon_avatar)
                    .into(helper.getImageView(R.id.iv_logo));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.icon_buyer)
                    .placeholder(R.drawable.icon_avatar)
                    .into(helper.getImageView(R.id.iv_logo));
        }

        // Row text comes from getCover, getOriginalPrice and getStock, shown as user name, company
        // and detail.
        helper.setText(R.id.tv_user_name, productInfo.getCover());
        helper.setText(R.id.tv_company, productInfo.getOriginalPrice());
        helper.setText(R.id.tv_detail, productInfo.getStock());

        // send: 0, receive: 1
        if ("0".equals(productInfo.getTag())) {

            helper.setVisibility(R.id.send_req_container, View.VISIBLE);
            helper.setVisibility(R.id.receive_req_container, View.GONE);

            // Only category "1" offers send again. It is hidden otherwise so that recycled rows do
            // not keep it.
            if ("1".equals(productInfo.getCategory()))
                helper.setVisibility(R.id.tv_send_again, View.VISIBLE);
            else
                helper.setVisibility(R.id.tv_send_again, View.GONE);
        } else {
            // Any tag other than "0", including null, is treated as a received request.
            if (canReceive) {
                helper.setVisibility(R.id.send_req_container, View.GONE);
                helper.setVisibility(R.id.receive_req_container, View.VISIBLE);

                TextView acceptTV = helper.getTextView(R.id.tv_accept);
                TextView refuseTV = helper.getTextView(R.id.tv_refuse);
                // Padding and icons are applied on every bind. setCompoundDrawables places each
                // icon above its text using the drawable's current bounds rather than its
                // intrinsic size.
                acceptTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
                refuseTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));

                Drawable acceptDrawable = DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_contact_accept, R.dimen.contact_pending_request_right_image_size);
                Drawable refuseDrawable = DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_contact_refuse, R.dimen.contact_pending_request_right_image_size);
                acceptTV.setCompoundDrawables(null, acceptDrawable, null, null);
                refuseTV.setCompoundDrawables(null, refuseDrawable, null, null);
            } else {
                // Users who are not admins see received requests with neither action container.
                helper.setVisibility(R.id.send_req_container, View.GONE);
                helper.setVisibility(R.id.receive_req_container, View.GONE);
            }
        }
    }
}
