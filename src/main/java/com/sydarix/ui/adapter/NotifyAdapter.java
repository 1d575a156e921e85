/*
 * Backs a list of four row kinds, chosen from each ContactItem's profile: group headers, day
 * titles, admin confirmation rows and notification rows. getView inflates a layout per kind and
 * caches its views in a NotifyViewHolder kept in the view's tag. Recycled views are reused within
 * their own kind. Only notification rows are enabled for clicks. Accept and refuse taps on
 * confirmation rows are reported through OnInnerViewClickListener, and they only appear when the
 * user was an admin at construction time.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.entity.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends BaseAdapter {
    private List<ContactItem> items;
    private Context context;
    private boolean isManager;

    public NotifyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        isManager = UserPrefs.getInstance().isAdmin();
    }

    /**
     * Returns the backing list itself, so callers fill it directly and then notify the adapter.
     */
    public List<ContactItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntryAt(position);
    }

    public ContactItem getEntryAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The profile value doubles as the recycling type. ListView requires it to fall within 0 to
     * getViewTypeCount() - 1, which here means 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        ContactItem o = getEntryAt(position);
        return o.profile.getValue();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Only DATA rows can be clicked. Group, title and confirmation rows are not selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean enabled = false;
        if (getItemViewType(position) == ContactItem.ItemType.DATA.getValue()) {
            return true;
        }
        return enabled;
    }

    /**
     * ListView only passes back a convertView that was built for the same view type. That is why
     * each branch can cast the tag to the holder it created for that layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ContactItem item = getEntryAt(position);
        int viewType = getItemViewType(position);

        if (viewType == ContactItem.ItemType.GROUP.getValue()) { // group
            NotifyViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_notify_group, null);
                holder = new NotifyViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NotifyViewHolder) convertView.getTag();
            }
            // Group rows show the item's position field as their header text.
            holder.textView.setText(item.position);

        } else if (viewType == ContactItem.ItemType.TITLE.getValue()) { // title
            NotifyViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_notify_title, null);
                holder = new NotifyViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NotifyViewHolder) convertView.getTag();
            }
            // An extra of "0" shows the "today" string. Any other value is prefixed to the
            // days-ago string, so "3" becomes "3" followed by notify_days_ago.
            String daysStr = item.getExtra().equals("0") ?
                    context.getResources().getString(R.string.notify_today) :
                    item.getExtra() + context.getResources().getString(R.string.notify_days_ago);
            holder.textView.setText(daysStr);

        } else if (viewType == ContactItem.ItemType.SELECTOR.getValue()) { // admin confirm
            NotifyViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_admin_confirm, null);
                holder = new NotifyViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.iv_logo);
                holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
                holder.positionView = (TextView) view.findViewById(R.id.tv_position);
                holder.acceptView = (ImageView) view.findViewById(R.id.iv_accept);
                holder.refuseView = (ImageView) view.findViewById(R.id.iv_refuse);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NotifyViewHolder) convertView.getTag();
            }
            // The avatar is loaded from the value getEmail returns, and the name and position
            // fields come from getPhone and getTag.
            Glide.with(context)
                    .load(item.getEmail())
                    .placeholder(R.drawable.icon_avatar)
                    .centerCrop()
                    .crossFade(1000)
                    .into(holder.imageView);
            holder.nameView.setText(item.getPhone());
            holder.positionView.setText(item.getTag());
            // isManager is fixed at construction. Non-admins see the row without accept and refuse
            // buttons.
            if (isManager) {
                holder.acceptView.setVisibility(View.VISIBLE);
                holder.refuseView.setVisibility(View.VISIBLE);
                // Both buttons pass their own view, so the listener distinguishes accept from
                // refuse by the view's id. The listeners are replaced on every bind so that they
                // capture the current row's item rather than a recycled one.
                holder.acceptView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (innerViewClickListener != null) {
                            innerViewClickListener.onInnerViewClick(v, item);
                        }
                    }
                });
                holder.refuseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (innerViewClickListener != null) {
                            innerViewClickListener.onInnerViewClick(v, item);
                        }
                    }
                });
            } else {
                holder.acceptView.setVisibility(View.GONE);
                holder.refuseView.setVisibility(View.GONE);
            }

        } else if (viewType == ContactItem.ItemType.DATA.getValue()) { // data
            NotifyViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_notify_data, null);
                holder = new NotifyViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NotifyViewHolder) convertView.getTag();
            }
            String string = "";
            // The icon is cleared first, so states that set no icon do not keep the one from a
            // recycled row.
            holder.imageView.setImageDrawable(null);
            // DECLINED, COMPANY_DECLINED_FRIEND, FRIEND_CIRCLE and any unmatched state leave the
            // text empty and the icon cleared. COMPANY_LIKE reuses the like text and icon.
            if (item.getState() == ContactItem.NotificationType.COMMENT.getValue()) {
                string = formatText(item, R.string.notify_commented);
                holder.imageView.setImageResource(R.drawable.icon_comment_p);
            } else if (item.getState() == ContactItem.NotificationType.LIKE.getValue()) {
                string = formatText(item, R.string.notify_liked);
                holder.imageView.setImageResource(R.drawable.icon_like_p);
            } else if (item.getState() == ContactItem.NotificationType.DECLINED.getValue()) {
                // no text for this type
            } else if (item.getState() == ContactItem.NotificationType.COMPANY_ACCEPT_FRIEND.getValue()) {
                string = formatText(item, R.string.notify_accepted_request);
                holder.imageView.setImageResource(R.drawable.icon_yes);
            } else if (item.getState() == ContactItem.NotificationType.COMPANY_DECLINED_FRIEND.getValue()) {
                // no text for this type
            } else if (item.getState() == ContactItem.NotificationType.RANK.getValue()) {
                string = formatText(item, R.string.notify_ranked);
                holder.imageView.setImageResource(R.drawable.icon_star);
            } else if (item.getState() == ContactItem.NotificationType.FRIEND_CIRCLE.getValue()) {
                // no text for this type
            } else if (item.getState() == ContactItem.NotificationType.COMPANY_LIKE.getValue()) {
                string = formatText(item, R.string.notify_liked);
                holder.imageView.setImageResource(R.drawable.icon_like_p);
            }
            // The string is parsed as HTML so that the bold tags added by formatText take effect.
            holder.textView.setText(Html.fromHtml(string));

        }
        return view;
    }

    /**
     * Builds markup such as "<b>name</b> liked", with the name taken from getPhone and the action
     * from the string resource.
     */
    private String formatText(ContactItem item, int resId) {
        return "<b>" + item.getPhone() + "</b> " + context.getResources().getString(resId);
    }

    /**
     * One holder type serves every row kind. Group and title rows fill only textView, data rows
     * fill textView and imageView, and confirmation rows fill every field except textView.
     */
    private static class NotifyViewHolder {
        TextView textView;
        ImageView imageView;
        TextView nameView;
        TextView positionView;
        ImageView acceptView;
        ImageView refuseView;
    }

    /**
     * Read at click time, so it can be set after rows are bound.
     */
    private OnInnerViewClickListener innerViewClickListener;
    public interface OnInnerViewClickListener {
        void onInnerViewClick(View v, ContactItem item);
    }
    public void setOnItemInnerViewClickListener(OnInnerViewClickListener listener) {
        innerViewClickListener = listener;
    }
}
