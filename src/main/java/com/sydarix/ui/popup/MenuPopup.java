/*
 * Three-item drop-down menu whose labels and click results both come from one int array of string
 * resource ids. Clicking an item passes that item's id to OnItemClickListener2 and then dismisses
 * the popup, so callers switch on the same ids they passed in.
 */
package com.sydarix.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.R;

public class MenuPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View contentView;

	private TextView item1Text, item2Text, item3Text;
	private int[] itemValues;
	private OnItemClickListener2 itemListener;

	/**
	 * values must hold at least three string resource ids. A shorter array throws
	 * ArrayIndexOutOfBoundsException in the constructor, and any extra entries are ignored.
	 */
	public MenuPopup(Context context, int[] values){
		super(context);
		this.context = context;
		this.itemValues = values;
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
		setContentView(contentView);

		setWidth(dpToPx(context,170));
		setHeight(dpToPx(context,140));

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		item1Text = (TextView)contentView.findViewById(R.id.tv_item1);
		item2Text = (TextView)contentView.findViewById(R.id.tv_item2);
		item3Text = (TextView)contentView.findViewById(R.id.tv_item3);
		item1Text.setOnClickListener(this);
		item2Text.setOnClickListener(this);
		item3Text.setOnClickListener(this);

        // setText(int) treats each value as a string resource id, so plain numbers would fail to
        // resolve.
        item1Text.setText(itemValues[0]);
        item2Text.setText(itemValues[1]);
        item3Text.setText(itemValues[2]);
	}

	public void showAtAnchor(View anchor){
		// Places the menu 12 dp below the anchor's bottom-left corner, with no horizontal shift.
		showAsDropDown(anchor, dpToPx(context, 0), dpToPx(context, 12));
	}

	@Override
	public void onClick(View v) {

		// Stays 0 if the clicked view matches none of the three items, and 0 is what the listener
		// then receives.
		int what = 0;
		if(v == item1Text){
			what = itemValues[0];
		}else if(v == item2Text){
			what = itemValues[1];
		}else if(v == item3Text){
			what = itemValues[2];
		}

		if(itemListener != null){
			itemListener.onItemSelected(what);
		}
		dismiss();
	}

	/**
	 * dp转化为px
	 */
	public int dpToPx(Context context, float dip){
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. Example: 170 dp at density
		// 0.75 is 127.5, plus 0.5 is 128.0, giving 128.
		return (int) (dip*scale + 0.5f);
	}

	public void setOnItemClickListener(OnItemClickListener2 listener){
		this.itemListener = listener;
	}

	/**
	 * The callback receives the string resource id of the chosen item.
	 */
	public interface OnItemClickListener2{
		void onItemSelected(int what);
	}
}
