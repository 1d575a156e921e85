/*
 * Binds editable name and value rows for attributes and writes each edit straight back into that
 * row's Attribute, so the data list always holds what was typed. Each bind first detaches the text
 * watchers left on a reused view (kept in the EditText tag), then sets the text, then attaches
 * watchers for the current item. Focus is kept as a flag on the items rather than in the views. A
 * touch makes the touched item the only focused one through setFocusedItem, and later binds
 * restore focus and caret from that flag. Taps on the operation view go to the base adapter's
 * item-child click listener.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.entity.Attribute;
import com.sydarix.ui.common.listener.SimpleTextWatcher;

public class AddAttributeAdapter extends BGAAdapterViewAdapter {

	public AddAttributeAdapter(Context context) {
		super(context, R.layout.item_add_attribute);
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper) {
		helper.setItemChildClickListener(R.id.tv_operation);
	}

	@Override
	public void fillData(BGAViewHolderHelper helper, int position, Object object) {
		bindAttribute(helper, position, (Attribute) object);
	}

	public void bindAttribute(BGAViewHolderHelper helper, final int position, final Attribute attribute) {
		final EditText etName = (EditText) helper.getView(R.id.et_category_name);
		final EditText etValue = (EditText) helper.getView(R.id.et_attribute_value);

		// A reused row still carries the watcher attached for its previous item; removing it first
		// stops the setText calls below from writing this item's text into that earlier Attribute.
		if (etName.getTag() instanceof TextWatcher) {
			etName.removeTextChangedListener((TextWatcher) etName.getTag());
		}
		if (etValue.getTag() instanceof TextWatcher) {
			etValue.removeTextChangedListener((TextWatcher) etValue.getTag());
		}
		// A null or empty name is shown as blank text, so a reused view never keeps another row's
		// name.
		if (TextUtils.isEmpty(attribute.getName())) {
			etName.setText("");
		} else {
			etName.setText(attribute.getName());
		}
		if (TextUtils.isEmpty(attribute.getValue())) {
			etValue.setText("");
		} else {
			etValue.setText(attribute.getValue());
		}
		// The name field takes focus first and then the value field, so the value field ends up
		// holding focus; each caret goes to the end of its text, or 0 when the text is empty.
		if (attribute.isFocus()) {
			if (!etName.isFocused()) {
				etName.requestFocus();
			}
			CharSequence nameSeq = attribute.getName();
			etName.setSelection(TextUtils.isEmpty(nameSeq) ? 0 : nameSeq.length());
			if (!etValue.isFocused()) {
				etValue.requestFocus();
			}
			CharSequence valueSeq = attribute.getValue();
			etValue.setSelection(TextUtils.isEmpty(valueSeq) ? 0 : valueSeq.length());
		} else {
			// Clears any focus that a reused view still holds from the row it showed before.
			if (etName.isFocused()) {
				etName.clearFocus();
			}
			if (etValue.isFocused()) {
				etValue.clearFocus();
			}
		}
		// On finger lift, this row becomes the single focused item before the flag is acted on. If
		// it was not focused before and the field lacks focus, focus is requested and the
		// window-focus callback is invoked. Returning false lets the EditText handle the touch as
		// usual.
		etName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					boolean focus = attribute.isFocus();
					setFocusedItem(position);

					if (!focus) {
						if (!etName.isFocused()) {
							etName.requestFocus();
							etName.onWindowFocusChanged(true);
						}
					}
				}
				return false;
			}
		});
		etValue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					boolean focus = attribute.isFocus();
					setFocusedItem(position);

					if (!focus) {
						if (!etValue.isFocused()) {
							etValue.requestFocus();
							etValue.onWindowFocusChanged(true);
						}
					}
				}
				return false;
			}
		});
		// Empty text is stored as null rather than "", which matches the isEmpty checks used when
		// binding.
		SimpleTextWatcher nameTW = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					attribute.setName(null);
				} else {
					attribute.setName(String.valueOf(s));
				}
			}
		};
		SimpleTextWatcher valueTW = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					attribute.setValue(null);
				} else {
					attribute.setValue(String.valueOf(s));
				}
			}
		};
		// Watchers are attached only after setText, so binding does not trigger writes; the tag
		// lets the next bind of this view find and remove them.
		etName.addTextChangedListener(nameTW);
		etName.setTag(nameTW);
		etValue.addTextChangedListener(valueTW);
		etValue.setTag(valueTW);
	}

	/**
	 * Clears the flag on every item, then sets it on pos, so at most one item is focused. Every
	 * element must be an Attribute, and pos must be a valid index into mDatas.
	 */
	private void setFocusedItem(int pos) {
		for (Object item : mDatas) {
			((Attribute) item).setFocus(false);
		}
		((Attribute) mDatas.get(pos)).setFocus(true);
	}

}
