/*
 * Pins isMobileNO's rule with boundary cases: second digit 3 and 9 pass and 2 fails, a wrong first
 * digit fails, ten or twelve digits fail, and a letter or space fails.
 */
package com.zalnetec.gmylh.ui.util;

import static com.zalnetec.gmylh.ui.util.PatternUtil.isMobileNO;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Login's and register's number rule: PatternUtil.isMobileNO. */
public class PatternUtilTest {

    @Test
    public void mobileNumberIsElevenDigitsStarting13To19() {
        assertTrue(isMobileNO("13012345678"));
        assertTrue(isMobileNO("19912345678"));
        assertFalse(isMobileNO("12912345678"));
        assertFalse(isMobileNO("23912345678"));
        assertFalse(isMobileNO("1391234567"));
        assertFalse(isMobileNO("139123456789"));
        assertFalse(isMobileNO("1391234567a"));
        assertFalse(isMobileNO("139 1234567"));
    }
}
