/*
 * These tests cover FormEditText validity for a password-confirmation field and for an email
 * field. A field is valid only when it is filled in, passes each added rule and, when its
 * inputType is an email address, holds an email address. On failure, getError shows the message of
 * the first failing rule, and the change listener fires once per edit of its own field.
 */
package com.sydarix.widgets;

import android.app.Application;
import android.text.InputType;
import android.util.AttributeSet;

import com.sydarix.widgets.validator.PasswordLengthValidator;
import com.sydarix.widgets.validator.PasswordMatchValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registration enables Next only while every form field is valid: filled in, passing its rules,
 * and for an email field holding an email address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormEditTextTest {

    @Test
    public void confirmFieldIsValidOnlyWhenFilledLongEnoughAndMatching() {
        Application app = RuntimeEnvironment.getApplication();
        FormEditText password = new FormEditText(app);
        FormEditText confirm = new FormEditText(app);
        // The rules are checked in the order they are added, so the length rule is checked before
        // the match rule.
        confirm.addRule(new PasswordLengthValidator("too short", 6, 30));
        confirm.addRule(new PasswordMatchValidator(password, "not the same"));
        // A one-element array is used because the anonymous listener cannot change a local int.
        final int[] changes = {0};
        confirm.setOnFormEditTextChangedListener(new FormEditText.OnFormChangedListener() {
            @Override
            public void onFormTextChanged() {
                changes[0]++;
            }
        });
        // The password is set before any check, since the match rule compares the confirmation
        // with the password's current text.
        password.setText("secret1");

        // An empty confirmation is invalid before any rule is even checked.
        assertFalse(confirm.isValid());

        // "abc" fails both rules, but the length rule's message shows because it was added first.
        confirm.setText("abc");
        assertFalse(confirm.isValid());
        assertEquals("too short", confirm.getError().toString());

        // "secret2" has 7 characters and so passes the length rule, but differs from "secret1", so
        // the match message shows.
        confirm.setText("secret2");
        assertFalse(confirm.isValid());
        assertEquals("not the same", confirm.getError().toString());

        // Once every rule passes, the error is cleared to null.
        confirm.setText("secret1");
        assertTrue(confirm.isValid());
        assertNull(confirm.getError());
        // There are three edits of the confirm field; the edit of the password field is not
        // counted, because the listener belongs to confirm only.
        assertEquals(3, changes[0]);
    }

    @Test
    public void emailFieldMustHoldAnEmailAddress() {
        // The email variation comes only from the inputType attribute given at construction.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "textEmailAddress")
                .build();
        FormEditText email = new FormEditText(RuntimeEnvironment.getApplication(), attrs);
        FormEditText name = new FormEditText(RuntimeEnvironment.getApplication());

        // Masking with TYPE_MASK_VARIATION isolates the variation bits, showing that the field
        // really has the email variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                email.getInputType() & InputType.TYPE_MASK_VARIATION);
        // The same text fails in the email field but passes in the plain field, so the address
        // check applies only to email fields.
        email.setText("not an address");
        name.setText("not an address");
        assertFalse(email.isValid());
        assertTrue(name.isValid());

        // The surrounding spaces are ignored, so a padded address is valid.
        email.setText(" buyer@example.com ");
        assertTrue(email.isValid());

        // Text made only of spaces counts as not filled in.
        name.setText("   ");
        assertFalse(name.isValid());
    }
}
