package com.sydarix.widgets.validator;

import android.widget.TextView;

import com.sydarix.widgets.validation.InputValidator;

/**
 * Valid when the text equals the current (trimmed) text of the other password field.
 */
public class PasswordMatchValidator extends InputValidator {

    private final TextView passwordView;

    public PasswordMatchValidator(TextView passwordView, String errorMessage) {
        super(errorMessage);
        this.passwordView = passwordView;
    }

    @Override
    public boolean isValid(String text) {
        return text != null && text.equals(passwordView.getText().toString().trim());
    }
}
