/*
 * Shows SelectableOption rows with their value text and a checkbox that mirrors the selected flag.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.SelectableOption;

public class CategoryCheckAdapter extends BGAAdapterViewAdapter {

  public CategoryCheckAdapter(Context context) {
    super(context, R.layout.item_category_c);
  }


  @Override
  protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
    bindCategory(helper, position, (SelectableOption) item);
  }


  protected void bindCategory(BGAViewHolderHelper helper, int position, SelectableOption category) {
    helper.setText(R.id.tv_name, category.value);
    // The checkbox is set from the data on every bind, so a reused row never keeps another item's
    // check; nothing here writes taps back to selected.
    CheckBox ckb = (CheckBox) helper.getView(R.id.ckb_flag);
    ckb.setChecked(category.selected);
  }
}
