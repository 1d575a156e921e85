/*
 * Small popup with copy and paste text items that appears above an anchor view. A click on either
 * item is forwarded to one listener, which tells them apart by the clicked view, and the popup
 * then dismisses itself.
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
import com.sydarix.a.utils.DisplayUtils;

public class CopyPastePopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View contentView;
	private View.OnClickListener listener;

	private TextView copyText, pasteText;

	public CopyPastePopup(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_cp, null);
		setContentView(contentView);

		// Fixed size of 140x56 dp. showAtAnchor relies on getHeight returning this height.
		setWidth(DisplayUtils.dpToPx(context,140));
		setHeight(DisplayUtils.dpToPx(context,56));

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		copyText = (TextView)contentView.findViewById(R.id.tv_copy);
		pasteText = (TextView)contentView.findViewById(R.id.tv_paste);
		copyText.setOnClickListener(this);
		pasteText.setOnClickListener(this);
	}

	public void showAtAnchor(View view){
		// The negative y offset, popup height plus anchor height, lifts the popup from below the
		// anchor to above it, and x shifts it left by half the anchor width. Example: a 200x80 px
		// anchor with a 168 px popup (56 dp at density 3) gives offsets -100 and -248.
		double xOffset = view.getWidth()*(-0.5);
		showAsDropDown(view, (int)xOffset, -getHeight() - view.getHeight());
	}

	@Override
	public void onClick(View v) {

		// With no listener set, a click only dismisses the popup.
		if(listener != null){
			listener.onClick(v);
		}
		dismiss();
	}

	public void setOnClickListener(View.OnClickListener listener){
		this.listener = listener;
	}
}
