/*
 * These tests check the validators used by the form fields directly, without a form. They cover
 * the email check, inclusive password length limits, and a match rule that reads the other field's
 * text each time it is checked.
 */
package com.sydarix.widgets;

import android.app.Application;
import android.widget.EditText;

import com.sydarix.widgets.validation.InputValidator;
import com.sydarix.widgets.validator.PasswordLengthValidator;
import com.sydarix.widgets.validator.PasswordMatchValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules behind login (email) and registration (password 6 to 30 characters, confirmation
 * equal to the password).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorsTest {

    @Test
    public void inputValidatorAcceptsOnlyAnEmailAddress() {
        // The single constructor argument is null here; only isValid is exercised.
        InputValidator validator = new InputValidator(null);

        assertTrue(validator.isValid("buyer@example.com"));
        assertFalse(validator.isValid("buyer@"));
        assertFalse(validator.isValid("buyer example.com"));
        // Both empty and null input are rejected, without any exception.
        assertFalse(validator.isValid(""));
        assertFalse(validator.isValid(null));
    }

    @Test
    public void passwordLengthIsCheckedInclusively() {
        // 6 and 30 are inclusive bounds: 5 fails, 6 passes, 30 passes and 31 fails.
        PasswordLengthValidator validator = new PasswordLengthValidator("6 to 30 characters", 6, 30);

        assertFalse(validator.isValid("12345"));
        assertTrue(validator.isValid("123456"));
        assertTrue(validator.isValid(repeat('x', 30)));
        assertFalse(validator.isValid(repeat('x', 31)));
    }

    @Test
    public void passwordMatchComparesWithTheOtherFieldsCurrentText() {
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        PasswordMatchValidator validator = new PasswordMatchValidator(password, "not the same");

        password.setText("secret1");
        assertTrue(validator.isValid("secret1"));
        assertFalse(validator.isValid("secret2"));

        // After the password field changes, the same validator accepts the new text, so it does
        // not keep a copy from construction.
        password.setText("secret2");
        assertTrue(validator.isValid("secret2"));
    }

    /**
     * Builds a string of count copies of c; repeat('x', 30) has length 30.
     */
    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
