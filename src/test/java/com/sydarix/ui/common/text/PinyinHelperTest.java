/*
 * Checks toPinyin: Chinese turns into lowercase pinyin without tones or spaces, other characters
 * stay, and null gives "".
 */
package com.sydarix.ui.common.text;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PinyinHelperTest {

    private final PinyinHelper helper = PinyinHelper.getInstance();

    @Test
    public void chineseBecomesLowerCasePinyinWithoutTones() {
        assertEquals("zhangsan", helper.toPinyin("张三"));
        // Shows ü written as v.
        assertEquals("lvxing", helper.toPinyin("旅行"));
    }

    @Test
    public void otherCharactersAreKept() {
        assertEquals("Acme gongsi 2", helper.toPinyin("Acme 公司 2"));
        assertEquals("", helper.toPinyin(null));
    }
}
