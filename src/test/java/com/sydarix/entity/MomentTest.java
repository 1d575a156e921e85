/*
 * Checks the getters Moment derives from its string fields. getTypeText reads the label at the
 * index the type string gives, and returns "" for a type past the array, an empty type or null.
 * The praise and comment flags read true for "1" and false for "0". The default logo is the
 * supplier icon for company type "2" and the buyer icon for "1".
 */
package com.sydarix.entity;

import com.sydarix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MomentTest {

    /**
     * Index 1 is empty and index 0 is "All", so type "2" reads "News" and "3" reads "Product".
     */
    private static final String[] LABELS = {"All", "", "News", "Product"};

    private static Moment moment(String type, String companyType) {
        Moment moment = new Moment();
        moment.setType(type);
        moment.setCompanyType(companyType);
        return moment;
    }

    @Test
    public void typeTextIsTheLabelAtTheTypeValue() {
        assertEquals("News", moment("2", "1").getTypeText(LABELS));
        assertEquals("Product", moment("3", "1").getTypeText(LABELS));
    }

    @Test
    public void typeWithoutALabelGivesEmptyText() {
        // "4" is one past the last index, 3.
        assertEquals("", moment("4", "1").getTypeText(LABELS));
        assertEquals("", moment("", "1").getTypeText(LABELS));
        assertEquals("", moment(null, "1").getTypeText(LABELS));
    }

    @Test
    public void likedAndCommentedOnlyWhenFlagIsOne() {
        Moment moment = new Moment();
        moment.setIsPraise("1");
        moment.setIsComment("0");
        assertTrue(moment.getIsPraise());
        assertFalse(moment.getIsComment());
    }

    @Test
    public void defaultLogoFollowsCompanyType() {
        assertEquals(R.drawable.icon_suplier, moment("2", "2").getDefaultCompanyLogo());
        assertEquals(R.drawable.icon_buyer, moment("2", "1").getDefaultCompanyLogo());
    }
}
