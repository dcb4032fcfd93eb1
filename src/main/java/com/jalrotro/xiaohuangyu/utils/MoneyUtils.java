/*
 * Adds money amounts given as decimal text, exactly, with BigDecimal. The result is plain text
 * without exponent notation.
 */
package com.jalrotro.xiaohuangyu.utils;

import java.math.BigDecimal;

public class MoneyUtils {
    /**
     * Adds two decimal strings exactly, e.g. "0.1" + "0.2" gives "0.3".
     */
    public static String sum(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }
}
