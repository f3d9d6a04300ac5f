/*
 * Checks CommonUtil's phone masking and phone and password rules, and CacheCleanUtil's size text,
 * on fixed inputs.
 */
package com.quanodex.xinghuo.manager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void masksTheMiddleOfPhoneNumbers() {
        assertEquals("138****5678", CommonUtil.getSecretPhoneNum("13812345678", 4));
        // A number too short to mask comes back unchanged, and null gives an empty string rather
        // than an exception.
        assertEquals("12345", CommonUtil.getSecretPhoneNum("12345", 4));
        assertEquals("", CommonUtil.getSecretPhoneNum(null, 4));
    }

    @Test
    public void checksPhoneNumbersAndPasswords() {
        assertTrue(CommonUtil.isMobileNO("13812345678"));
        // isMobileNO rejects the 12 prefix and a ten-digit number, while isNewMobileNO accepts
        // that 12 prefix.
        assertFalse(CommonUtil.isMobileNO("12812345678"));
        assertFalse(CommonUtil.isMobileNO("1381234567"));
        assertTrue(CommonUtil.isNewMobileNO("12812345678"));
        assertTrue(CommonUtil.isCorrectPassword("pass1234"));
        // A five-character password and one containing a space are both rejected.
        assertFalse(CommonUtil.isCorrectPassword("12345"));
        assertFalse(CommonUtil.isCorrectPassword("pass 1234"));
    }

    @Test
    public void formatsCacheSizes() {
        assertEquals("0K", CacheCleanUtil.getFormatSize(0));
        // 1536 bytes is 1.5 KB, printed with two decimals, while zero prints as 0K with neither B
        // nor decimals.
        assertEquals("1.50KB", CacheCleanUtil.getFormatSize(1536));
        assertEquals("2.00MB", CacheCleanUtil.getFormatSize(2 * 1024 * 1024));
    }
}
