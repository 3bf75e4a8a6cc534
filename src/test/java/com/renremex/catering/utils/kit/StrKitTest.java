/*
 * Pins the string helpers behind the contact index letter, phone checks, fixed-length labels and
 * spoken table numbers by feeding them edge cases such as Chinese text, digits, symbols, empty and
 * null input. Each test calls static helpers, except the pinyin check, which goes through the
 * CharacterParser singleton.
 */
package com.renremex.catering.utils.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renremex.catering.utils.other.CharacterParser;

import org.junit.Test;

public class StrKitTest {

    @Test
    public void indexLetterComesFromPinyinOrIsHash() {
        // Latin letters and digits pass through the pinyin run unchanged, so 张三a1 becomes zhang +
        // san + a1; getFirstNum is expected to upper-case the first letter of that run.
        assertEquals("zhangsana1", CharacterParser.getInstance().getSelling("张三a1"));
        assertEquals("Z", StrKit.getFirstNum("张三"));
        assertEquals("L", StrKit.getFirstNum("lily"));
        // A name that starts with a digit or a symbol such as @ falls into the # bucket, not a
        // letter.
        assertEquals("#", StrKit.getFirstNum("8号桌"));
        assertEquals("#", StrKit.getFirstNum("@home"));
        // Empty and null give U rather than #, so a caller still gets a letter bucket when there
        // is no name.
        assertEquals("U", StrKit.getFirstNum(""));
        assertEquals("U", StrKit.getFirstNum(null));
    }

    @Test
    public void mobileDigitsSpacesAndFixedLength() {
        assertTrue(StrKit.isMobile("13812345678"));
        assertFalse(StrKit.isMobile("12812345678"));
        assertFalse(StrKit.isMobile("1381234567"));
        assertFalse(StrKit.isMobile("1381234567a"));
        assertTrue(StrKit.isDigit("007"));
        assertFalse(StrKit.isDigit(""));
        assertFalse(StrKit.isDigit("A1"));
        assertEquals("ab", StrKit.replaceSpace(" a\tb\n"));
        assertEquals("长时间未", StrKit.getFixedQuantityStr("长时间未上菜", 4));
        assertEquals("短", StrKit.getFixedQuantityStr("短", 4));
        assertEquals("", StrKit.getFixedQuantityStr(null, 4));
    }

    @Test
    public void numbersAreReadInChinese() {
        assertEquals("零", StrKit.purenumberToChinese("0"));
        // Only runs of digits are spoken. A lone 0 is 零, twelve drops its leading 一, and trailing
        // zeros are silent (20 gives 二十).
        assertEquals("十二", StrKit.purenumberToChinese("12"));
        assertEquals("二十", StrKit.purenumberToChinese("20"));
        assertEquals("A一百零五", StrKit.purenumberToChinese("A105"));
        assertEquals("一千零一", StrKit.purenumberToChinese("1001"));
        // Worked case 100030: 十万, then the empty thousands and hundreds collapse into one 零, then
        // 三十, and the final 0 adds nothing.
        assertEquals("十万零三十", StrKit.purenumberToChinese("100030"));
        // A run with leading zeros is expected to be read digit by digit, like a code, not as the
        // value seven.
        assertEquals("零零七", StrKit.purenumberToChinese("007"));
        assertEquals("大厅", StrKit.purenumberToChinese("大厅"));
    }
}
