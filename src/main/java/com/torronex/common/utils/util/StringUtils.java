/*
 * Null-safe string checks: isEmpty counts null and "" as empty, and isBlank also counts text that
 * trims to nothing.
 */
package com.torronex.common.utils.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null, "" or only whitespace
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
