/*
 * Supplies a list widget with tag views inflated from a caller-given layout, which must contain a
 * TextView with id tv_tag. Every row is drawn in one shared text colour and background, and
 * setTagStyle can swap these for all rows at once. Items are kept in an internal list filled by
 * addItems or replaceItems, and each of these notifies the widget.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.R;

import java.util.ArrayList;
import java.util.List;

public class ColoredTagAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private int layoutResId;
    private int textColorResId;
    private int backgroundResId;

    public ColoredTagAdapter(Context context, int resId) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutResId = resId;
        // Blue text on the blue search-tag shape is the style until setTagStyle is called.
        textColorResId = R.color.colorBlue;
        backgroundResId = R.drawable.shape_bg_tag_search_blue;
    }

    public void setTagStyle(int textColorResId, int backgroundResId) {
        this.textColorResId = textColorResId;
        this.backgroundResId = backgroundResId;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it reach no observer until an add,
     * replace or setTagStyle call notifies.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused; only String items
        // get text and style, and any other item shows the layout as inflated.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        T item = items.get(position);
        if (item instanceof String) {
            tv.setText((String) item);
            tv.setTextColor(context.getResources().getColor(textColorResId));
            tv.setBackgroundResource(backgroundResId);
        }

        return view;
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        items.clear();
        addItems(list);
    }

}
