/*
 * Replaces the base class's email check with a range check on the character count; the error
 * message still comes from the base class.
 */
package com.sydarix.widgets.validator;

import com.sydarix.widgets.validation.InputValidator;

/**
 * Valid when the password has from minLength to maxLength characters, both included.
 */
public class PasswordLengthValidator extends InputValidator {

    private final int minLength;
    private final int maxLength;

    public PasswordLengthValidator(String errorMessage, int minLength, int maxLength) {
        super(errorMessage);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(String text) {
        // A null text counts as length 0, so it passes only when minLength is 0 or less. Example:
        // with min 6 and max 16, "abc12" fails and "abc123" passes. Length counts UTF-16 chars.
        int length = text == null ? 0 : text.length();
        return length >= minLength && length <= maxLength;
    }
}
