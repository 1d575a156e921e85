/*
 * Lists SelectableOption entries by their value text in rows with a delete icon and a delete
 * frame. Both are item-child click targets, so the host's listener gets taps on either along with
 * the row position.
 */
package com.sydarix.ui.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.SelectableOption;

public class CategoriesDeleteAdapter extends BGAAdapterViewAdapter {

  public CategoriesDeleteAdapter(Context context) {
    super(context, R.layout.item_categories_delete);
  }

  @Override
  protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
    bindCategory(helper, position, (SelectableOption) item);
  }

  @Override
  protected void setItemChildListener(BGAViewHolderHelper helper) {
    // The base registration runs before the two delete targets are added.
    super.setItemChildListener(helper);
    helper.setItemChildClickListener(R.id.iv_delete);
    helper.setItemChildClickListener(R.id.fl_delete);
  }

  protected void bindCategory(BGAViewHolderHelper helper, int position, SelectableOption category) {
    helper.setText(R.id.tv_name, category.value);
  }

}
