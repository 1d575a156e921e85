package com.sydarix.widgets.validation;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * A rule on a field's text, with the message shown when the text breaks it. This plain rule
 * checks an email address; the password rules extend it.
 */
public class InputValidator {

    private final String errorMessage;

    public InputValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
