/*
 * Generic adapter for tag chips that owns its item list. It renders each item as a text row with a
 * delete icon on the right, and sets the text only for String items. addItem skips items already
 * present by equals, and both add and remove refresh the list view.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {

  private final Context context;
  private final List<T> items;

  private int itemLayoutId;


  public TagAdapter(Context context) {
    this.context = context;
    items = new ArrayList<>();
    itemLayoutId = R.layout.item_tag;
  }

  /**
   * Returns the backing list itself; changes made through it are not shown until
   * notifyDataSetChanged is called.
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
    // A new view is inflated on every call, with convertView ignored and no parent passed. The
    // delete icon is also rebuilt each time, set to an image_size_8 square.
    convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
    TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
    Drawable ddrawable = context.getResources().getDrawable(R.drawable.icon_tag_delete);
    ddrawable.setBounds(0, 0,
        context.getResources().getDimensionPixelSize(R.dimen.image_size_8),
        context.getResources().getDimensionPixelSize(R.dimen.image_size_8));
    tv_text.setCompoundDrawables(null, null, ddrawable, null);
    tv_text.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.half_margin));

    T item = items.get(position);
    // Non-String items keep the layout's default text.
    if (item instanceof String) {
      tv_text.setText((String) item);
    }
    return convertView;
  }

  /**
   * position must lie within 0 to size-1, or remove throws.
   */
  public void removeItem(int position) {
    items.remove(position);
    this.notifyDataSetChanged();
  }

  public void addItem(T item) {
    // Duplicates by equals are skipped without a refresh.
    if (!items.contains(item)) {
      items.add(item);
      this.notifyDataSetChanged();
    }
  }

}
