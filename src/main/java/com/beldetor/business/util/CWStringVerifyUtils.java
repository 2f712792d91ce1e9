/*
 * Validates resident ID numbers by format: a 15-digit form is checked against a pattern only, and
 * an 18-digit form against a pattern and then a weighted check character.
 */
package com.beldetor.business.util;

import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class CWStringVerifyUtils {

    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 居民身份证号：15位，或18位（末位为按GB 11643计算的校验码，X大小写均可）
     */
    public static boolean isID(String id) {
        if (id == null) {
            return false;
        }
        // A 15-digit number passes on its pattern alone, since it has no check character.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        // The 18-digit pattern has already made the first 17 characters digits, so charAt minus
        // '0' is each digit. The weighted sum mod 11 indexes the required last character: for
        // example, a sum of 200 gives index 2, so only X or x passes.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
