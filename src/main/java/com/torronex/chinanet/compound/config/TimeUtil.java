/*
 * Formats a count of seconds as hours, minutes and seconds through DateUtil.getTimeStrBySecond.
 */
package com.torronex.chinanet.compound.config;

import com.torronex.chinanet.compound.utils.DateUtil;

public class TimeUtil {

    /**
     * Seconds as 00:00:00, e.g. 2700 gives "00:45:00".
     */
    public static String secToTime(int seconds) {
        return DateUtil.getTimeStrBySecond(seconds);
    }
}
