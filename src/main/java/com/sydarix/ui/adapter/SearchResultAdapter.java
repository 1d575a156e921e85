/*
 * Feeds a search result list in which Product entries play three roles chosen by getUiType: 0 is a
 * product row, 1 a non-clickable section title and 2 a company row. getItemViewType reports that
 * role and getViewTypeCount declares three. getView inflates or recycles the matching layout and
 * binds it through a ViewHolder stored as the view's tag. Items are kept in one list that changes
 * only through replaceItems, addItems and clearItems, and each of these notifies the list.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Product;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<Product> items;

    public SearchResultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Product itemAt = getItemAt(position);
        // ListView keeps one recycle pool per returned type, so uiType must be 0, 1 or 2 to fit
        // the count of three declared below.
        return itemAt.getUiType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // 标题行(类型1)不可点击
    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) != 1) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product product = getItemAt(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            // 公司
            ViewHolder holder;
            // A non-null convertView comes from this type's pool, so its tag is a ViewHolder this
            // branch built with the company fields.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_product_company, null);
                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Without a logo URL the type picks a bundled icon: "1" gives the buyer icon, and
            // every other value, null included, gives the supplier icon.
            if (TextUtils.isEmpty(product.getCompanyLogo())) {
                if ("1".equals(product.getCompanyType())) {
                    Glide.with(context).load(Integer.valueOf(R.drawable.icon_buyer))
                            .crossFade(1000)
                            .into(holder.logo);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.icon_suplier)).crossFade(1000).into(holder.logo);
                }
            } else {
                // Glide's into on a recycled ImageView replaces the request left there by the row
                // that used it before, so the earlier row's image is not shown on this row.
                Glide.with(context).load(product.getCompanyLogo()).error(R.drawable.icon_error_img).crossFade
                        (1000).into(holder.logo);
            }


            holder.nameView.setText(product.getCompanyName());
            holder.locationView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.split_padding));
            Drawable left = DrawableUtils.loadSizedDrawable(context, R.drawable.icon_location_logo, R.dimen.location_icon_width, R.dimen.location_icon_height);
            holder.locationView.setCompoundDrawables(left, null, null, null);

            holder.locationView.setText(product.getRegion());
            // Company rows always show zero stars, and the rating bar is reset rather than left as
            // the recycled view had it.
            holder.ratingBar.setRating(0);

        } else if (itemViewType == 0) {
            // 产品
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_product, null);
                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
                holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
                holder.companyNameView = (TextView) convertView.findViewById(R.id.tv_company_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The product icon stands in while the drawing loads and stays if the load fails.
            Glide.with(context).load(product.getMdrawing()).placeholder(R.drawable.icon_product).error(R.drawable.icon_product).crossFade(1000).into(holder.logo);
            holder.nameView.setText(product.getProductName());
            holder.locationView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.split_padding));
            Drawable left = DrawableUtils.loadSizedDrawable(context, R.drawable.icon_location_logo, R.dimen.location_icon_width, R.dimen.location_icon_height);
            holder.locationView.setCompoundDrawables(left, null, null, null);
            holder.locationView.setText(product.getRegion());
            holder.detailView.setText(product.getDetail());
            holder.companyNameView.setText(product.getCompanyName());
            holder.ratingBar.setRating(product.getStarLevel());

        } else if (itemViewType == 1) {
            // 标题
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .item_search_product_company_title, null);
                holder = new ViewHolder();
                // Title rows reuse companyNameView for their only TextView, tv_text; the other
                // holder fields stay null for this layout.
                holder.companyNameView = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // textResId goes to the int overload of setText, so it must be a string resource id,
            // not text.
            holder.companyNameView.setText(product.textResId);
        }

        return convertView;
    }

    public void replaceItems(List<Product> list) {
        items.clear();
        // A null list leaves the adapter empty but still notifies.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<Product> items) {
        if (items != null) {
            // The parameter shadows the field, which is why this.items is used; a null list is
            // ignored but still triggers a notification.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Gives callers typed access; getItem returns the same object typed as Object.
     */
    public Product getItemAt(int position) {
        return items.get(position);
    }

    /**
     * One holder class serves all three layouts, and each branch fills only the fields its layout
     * has.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView detailView;
        TextView locationView;
        ImageView logo;
        TextView companyNameView;
        RatingBar ratingBar;

    }
}
