/*
 * Binds OrderInfo records to rows in three styles, tested in order: records whose customer name
 * equals the signed-in user id, records whose amount equals the given company's id, and all
 * others. The user id and job title are read from UserPrefs once in the constructor, and the
 * company type from the Moment passed in. Later changes there do not reach an existing adapter.
 * Every branch sets the visibility of the delete, name and job views, so recycled rows never keep
 * another style.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.OrderInfo;

import java.util.Date;

/**
 * description: 最新联系人/消息适配器
 */
public class ContactMessageAdapter extends BGAAdapterViewAdapter<OrderInfo> {

    private String currentUserId;
    private String currentJobTitle;
    private String currentTime;
    private Moment company;

    private String companyType;

    public ContactMessageAdapter(Context context, int layoutId, Moment company ) {
        super(context, layoutId);

        // Snapshot taken at construction. company must be non-null because its type is read
        // immediately.
        currentUserId = UserPrefs.getInstance().getUserId();
        currentJobTitle = UserPrefs.getInstance().getUserJob();
        currentTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");

        this.companyType = company.getCompanyType();
        this.company = company;
    }

    /**
     * Routes taps on tv_delete to the item-child click listener; no other child view is wired.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, OrderInfo orderInfo) {
        bindItem(helper, position, orderInfo);
    }

    protected void bindItem(BGAViewHolderHelper helper, int position, final OrderInfo orderInfo) {

        RelativeLayout container = helper.getView(R.id.container);
        helper.setText(R.id.tv_time, DateUtils.formatTimeAgo(mContext, orderInfo.getCreateTime()));

        ImageView sidebar = helper.getImageView(R.id.iv_logo);

        // Own row. getCustomerName must not be null because equals is called on it, and the same
        // holds for getAmount when this test fails.
        if (orderInfo.getCustomerName().equals(currentUserId)) {

            helper.setVisibility(R.id.tv_delete, View.VISIBLE);

            // Puts the refuse icon to the right of the delete text, sized square from
            // moment_smallest_img_size.
            Drawable rightDrawable = DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_contact_refuse, R.dimen.moment_smallest_img_size);
            helper.getTextView(R.id.tv_delete).setCompoundDrawables(null, null, rightDrawable, null);

            container.setBackgroundResource(R.color.white);

            // The avatar is loaded from getQuantity, with the default avatar as placeholder. The
            // name shows getProductName and the job line shows the job title captured in the
            // constructor.
            Glide.with(mContext).
                    load(orderInfo.getQuantity()).
                    placeholder(R.drawable.icon_avatar).
                    into(sidebar);

            helper.setText( R.id.tv_user_name, orderInfo.getProductName());
            helper.setText( R.id.tv_job, currentJobTitle);
            helper.setText(R.id.tv_detail, orderInfo.getTrackingNo());

            helper.setVisibility(R.id.tv_user_name, View.VISIBLE);
            helper.setVisibility(R.id.tv_job, View.VISIBLE);

        } else if( orderInfo.getAmount().equals( company.getCompanyId())) {

            // Company row: no delete action, a tinted background, the avatar taken from
            // getShippingAddress, and the job line hidden.
            helper.setVisibility(R.id.tv_delete, View.GONE);
            container.setBackgroundResource(R.color.alpha_10_black);

            Glide.with(mContext).
                    load(orderInfo.getShippingAddress()).
                    placeholder(R.drawable.icon_avatar).
                    into(sidebar);

            helper.setText( R.id.tv_user_name, orderInfo.getProductName() );
            helper.setText(R.id.tv_detail, orderInfo.getTrackingNo());

            helper.setVisibility(R.id.tv_user_name, View.VISIBLE);
            helper.setVisibility(R.id.tv_job, View.GONE);

        } else {

            // Any other row: companyType "2" picks the buyer icon and anything else the supplier
            // icon. Only the detail text is set, and the name and job lines are hidden, so stale
            // text from a recycled view is never shown.
            helper.setVisibility(R.id.tv_delete, View.GONE);
            container.setBackgroundResource(R.color.white);

            if ("2".equals(companyType))
                Glide.with(mContext)
                        .load(R.drawable.icon_buyer)
                        .placeholder(R.drawable.icon_avatar)
                        .into(sidebar);
            else
                Glide.with(mContext)
                        .load(R.drawable.icon_suplier)
                        .placeholder(R.drawable.icon_avatar)
                        .into(sidebar);

            helper.setText(R.id.tv_detail, orderInfo.getTrackingNo());

            helper.setVisibility(R.id.tv_user_name, View.GONE);
            helper.setVisibility(R.id.tv_job, View.GONE);

        }

    }
}
