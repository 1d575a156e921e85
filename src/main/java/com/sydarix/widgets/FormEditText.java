/*
 * Checks a text field against an ordered list of rules. findBrokenRule walks the rules in
 * insertion order and is shared by two callers. The watcher uses it to set or clear the error on
 * each edit before notifying the listener. isValid uses it for callers that poll the field, e.g.
 * from onFormTextChanged.
 */
package com.sydarix.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sydarix.ui.common.listener.SimpleTextWatcher;
import com.sydarix.widgets.validation.InputValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Form field: valid when its trimmed text is not empty and passes every rule. A field whose
 * inputType is an email address also has to hold an email. Each edit shows the message of the
 * first broken rule as the field's error and tells the listener.
 */
public class FormEditText extends EditText {

    private final List<InputValidator> rules = new ArrayList<>();
    private OnFormChangedListener listener;

    public FormEditText(Context context) {
        this(context, null);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // TYPE_MASK_VARIATION keeps only the variation bits of the inputType from the layout. For
        // either email variation, a validator built with null goes in first, so it is checked
        // ahead of any rule later added through addRule.
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
            rules.add(new InputValidator(null));
        }
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                InputValidator broken = findBrokenRule();
                String text = getText().toString().trim();
                // An empty or blank field never shows an error, even when a rule fails on it;
                // isValid still reports such a field as invalid.
                setError(broken != null && !TextUtils.isEmpty(text) ? broken.getErrorMessage() : null);
                if (listener != null) {
                    listener.onFormTextChanged();
                }
            }
        });
    }

    public void addRule(InputValidator rule) {
        rules.add(rule);
    }

    public boolean isValid() {
        // Blank text fails before any rule runs, e.g. three spaces trim to empty and return false.
        return !TextUtils.isEmpty(getText().toString().trim()) && findBrokenRule() == null;
    }

    private InputValidator findBrokenRule() {
        String text = getText().toString().trim();
        for (InputValidator rule : rules) {
            if (!rule.isValid(text)) {
                return rule;
            }
        }
        return null;
    }

    public void setOnFormEditTextChangedListener(OnFormChangedListener listener) {
        this.listener = listener;
    }

    public interface OnFormChangedListener {
        void onFormTextChanged();
    }
}
