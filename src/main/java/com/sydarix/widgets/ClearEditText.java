/*
 * Adds a tap-to-clear icon to a text field and reports edits. The icon is captured once in the
 * constructor. It is then moved in and out of the right compound-drawable slot by text and focus
 * changes, and hit-tested on touch-up. The same watcher passes each edited text, trimmed, to
 * whichever listener is set at that moment.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sydarix.ui.common.listener.SimpleTextWatcher;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon clears the text. The icon is the right drawable given in the layout, or a plain cross.
 * Every text change reaches the listener with this view and the trimmed text.
 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;
    private OnTextChangedListener listener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right drawable; it is captured here before
        // setClearIconVisible(false) empties that slot.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so empty bounds get a square
        // 1.2 times the text size, e.g. 40 px text gives 48 px.
        if (clearIcon.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the icon only while the field is focused and non-empty; onFocusChanged
                // covers the focus half of that rule.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextEdited(ClearEditText.this, s.toString().trim());
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is shown, so taps on a hidden icon fall
        // through; the hit area spans the icon's width ending at the right padding. setText("")
        // then runs the watcher, which hides the icon and reports an empty string.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int iconRight = getWidth() - getPaddingRight();
            int iconLeft = iconRight - clearIcon.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangedListener {
        void onTextEdited(View v, String text);
    }
}
