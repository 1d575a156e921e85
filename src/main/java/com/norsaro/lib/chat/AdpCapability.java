/*
 * Shows each chat capability as a grid cell with a label and an optional icon, backed directly by
 * the list passed in. The list is not copied, so later changes to it show up on the next refresh;
 * getView reuses recycled cells through a tag holder instead of inflating again.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdpCapability extends BaseAdapter {
    private List<ChattingCapability> mLists;
    private LayoutInflater mLayoutInflater;
    private int width;
    private int height;

    /**
     * Holds the child views found in a grid cell, so that a recycled cell skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView mChattingCapabilityName;
        ImageView mChattingCapabilityIcon;
        ImageView mChattingCapabilityMask;
    }

    public AdpCapability(Context ctx, List<ChattingCapability> mChattingCapabilityList) {
        this.mLists = mChattingCapabilityList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return this.mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view without a tag holder is inflated again rather than cast, so a foreign
        // view never reaches the cast below.
        if (view == null || view.getTag() == null) {
            view = mLayoutInflater.inflate(
                    R.layout.item_chatting_grid,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mChattingCapabilityName = (TextView) view
                    .findViewById(R.id.app_grid_item_name);
            viewHolder.mChattingCapabilityIcon = (ImageView) view
                    .findViewById(R.id.app_grid_item_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChattingCapability chattingPanelItem = (ChattingCapability) getItem(position);
        if (chattingPanelItem != null) {
            viewHolder.mChattingCapabilityName.setText(chattingPanelItem.getCapabilityName());
            int iconId = chattingPanelItem.getIcon();
            // Non-positive ids are treated as "no icon", so the cell keeps whatever image the
            // layout or a recycled cell already shows.
            if (iconId > 0) {
                viewHolder.mChattingCapabilityIcon.setImageResource(iconId);
            }
        }
        return view;
    }
}
