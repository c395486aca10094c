/*
 * Numeric check based on a regex that needs one or more ASCII digits.
 */
package com.wellerix.lib_common.utils;

public class ComUtil {

    /**
     * 是否全为数字，空串不是
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
