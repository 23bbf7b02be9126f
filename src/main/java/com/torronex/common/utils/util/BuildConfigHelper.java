/*
 * Returns a fixed string and does not read BuildConfig, so the value is the same in every build
 * variant.
 */
package com.torronex.common.utils.util;

public class BuildConfigHelper {
    /**
     * The application id (manifest package)
     */
    private static final String APPLICATION_ID = "com.torronex.chinanet.compound";

    public static String getPageName() {
        return APPLICATION_ID;
    }
}
