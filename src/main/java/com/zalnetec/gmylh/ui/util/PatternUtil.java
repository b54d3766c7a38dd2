package com.zalnetec.gmylh.ui.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user types in.
 */
public class PatternUtil {

    /**
     * Compiled once. "13800138000" matches; "12800138000" and any 10- or 12-digit number do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() needs the whole string to fit; a null argument throws.
        return MOBILE.matcher(mobiles).matches();
    }
}
