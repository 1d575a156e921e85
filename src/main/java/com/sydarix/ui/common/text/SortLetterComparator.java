/*
 * Orders SortableItem objects by their sort letters. "@" comes before everything, "#" comes after
 * everything, and other letters follow String.compareTo order.
 */
package com.sydarix.ui.common.text;

import com.sydarix.entity.SortableItem;

import java.util.Comparator;

/**
 * 按排序字母比较，"@"排最前，"#"排最后
 */

public class SortLetterComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so a list holding anything other than SortableItem throws
        // ClassCastException.
        return compareSortLetters((SortableItem) lhs, (SortableItem) rhs);
    }

    public int compareSortLetters(SortableItem i1, SortableItem i2){
        // Equal letters return 0 first, so "@" against "@" never reaches the -1 branch. A null
        // letter on the left side throws.
        if (i1.getSortLetters().equals(i2.getSortLetters())) {
            return 0;
        }
        if (i1.getSortLetters().equals("@")
                || i2.getSortLetters().equals("#")) {
            return -1;
        } else if (i1.getSortLetters().equals("#")
                || i2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return i1.getSortLetters().compareTo(i2.getSortLetters());
        }
    }

}
