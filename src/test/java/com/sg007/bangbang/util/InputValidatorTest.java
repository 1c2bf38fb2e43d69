/*
 * Checks InputValidator's rules by example. Phones must be 11 digits starting with 1. Verify codes
 * that are empty or contain a letter are refused. ID numbers pass at 18 characters ending in a
 * digit or X, or at 15 digits, but fail at 19 digits or with another last letter. Ids are joined
 * in order with commas and no spaces.
 */
package com.sg007.bangbang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void phone() {
        assertTrue(InputValidator.isValidPhone("13800000001"));
        assertFalse(InputValidator.isValidPhone("1380000000"));
        assertFalse(InputValidator.isValidPhone("23800000001"));
        assertFalse(InputValidator.isValidPhone("1380000000a"));
    }

    @Test
    public void code() {
        assertTrue(InputValidator.isValidVerifyCode("123456"));
        assertFalse(InputValidator.isValidVerifyCode(""));
        assertFalse(InputValidator.isValidVerifyCode("12a4"));
    }

    @Test
    public void idCard() {
        assertTrue(InputValidator.isIdCardNumber("110101199001011234"));
        assertTrue(InputValidator.isIdCardNumber("11010119900101123X"));
        assertTrue(InputValidator.isIdCardNumber("110101900101123"));
        assertFalse(InputValidator.isIdCardNumber("1101011990010112345"));
        assertFalse(InputValidator.isIdCardNumber("11010119900101123Y"));
    }

    @Test
    public void idsJoinedWithCommas() {
        assertEquals("101,202,3", InputValidator.joinIds(Arrays.asList(101, 202, 3)));
    }
}
