/*
 * Supplies a list widget with plain tag views: each row inflates the caller's layout and puts a
 * String item into its tv_tag TextView, with no colour or background applied.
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

public class PlainTagAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private int layoutResId;

    public PlainTagAdapter(Context context, int resId) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutResId = resId;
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
        // A new view is inflated on every call and convertView is not used; items that are not
        // String leave tv_tag as the layout defines it.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        T item = items.get(position);
        if (item instanceof String) {
            tv.setText((String) item);
        }

        return view;
    }

    public void addItems(List<T> list) {
        // A null list makes ArrayList.addAll throw NullPointerException before any notification.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        // Clearing and then delegating to addItems gives one notifyDataSetChanged for the whole
        // swap.
        items.clear();
        addItems(list);
    }

}
