/*
 * Pins down which strings isValidInput accepts as email addresses: a local part that may contain
 * dots and a plus, then an @, then a dotted domain. Null, empty, no @, a domain without a dot, an
 * empty domain label and a leading blank are all rejected.
 */
package com.sydarix.a.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidationUtilsTest {

    @Test
    public void acceptsEmailAddresses() {
        assertTrue(ValidationUtils.isValidInput("ann@acme.test"));
        assertTrue(ValidationUtils.isValidInput("ann.lee+sales@mail.acme-ltd.com"));
    }

    @Test
    public void rejectsWhatIsNoEmailAddress() {
        assertFalse(ValidationUtils.isValidInput(null));
        assertFalse(ValidationUtils.isValidInput(""));
        assertFalse(ValidationUtils.isValidInput("ann.acme.test"));
        assertFalse(ValidationUtils.isValidInput("ann@acme"));
        assertFalse(ValidationUtils.isValidInput("ann@.test"));
        assertFalse(ValidationUtils.isValidInput(" ann@acme.test"));
    }
}
