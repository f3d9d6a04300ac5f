/*
 * Pins the output of StringUtil's text helpers with literal expected strings, so any change to
 * their formatting fails here. The null Context arguments show that getSizeText and getNumString
 * produce these results without one.
 */
package cn.quanodex.xinghuo.course.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules of the course module that the manager shares. */
public class StringUtilTest {

    @Test
    public void emptyAndNotNull() {
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty("") && StringUtil.isEmpty("  "));
        assertFalse(StringUtil.isEmpty("a"));
        assertEquals("", StringUtil.getNotNullString(null));
    }

    @Test
    public void sizesCountsAndTimes() {
        // Sizes step by 1024 with one decimal: 1536 is 1.5KB, 2*1024*1024 is 2.0MB, and a negative
        // size reads 0B.
        assertEquals("0B", StringUtil.getSizeText(null, -5));
        assertEquals("1.5KB", StringUtil.getSizeText(null, 1536));
        assertEquals("2.0MB", StringUtil.getSizeText(null, 2 * 1024 * 1024));
        assertEquals("9999", StringUtil.getNumString(null, 9999));
        // Counts up to 9999 print as they are, while 12000 becomes 1.2 followed by the unit
        // character. 65 s reads 1:05 with no hour field, and 3661 s reads 1:01:01 with padded
        // minutes and seconds.
        assertEquals("1.2\u4e07", StringUtil.getNumString(null, 12000));
        assertEquals("1:05", StringUtil.secondsToString(65));
        assertEquals("1:01:01", StringUtil.secondsToString(3661));
    }

    @Test
    public void phoneNumbersAreMasked() {
        // An eleven-digit number keeps its first three and last four digits around four asterisks.
        // A seven-digit one is returned unchanged, and null gives an empty string.
        assertEquals("138****5678", StringUtil.settingPhone("13812345678"));
        assertEquals("1234567", StringUtil.settingPhone("1234567"));
        assertEquals("", StringUtil.settingPhone(null));
    }
}
