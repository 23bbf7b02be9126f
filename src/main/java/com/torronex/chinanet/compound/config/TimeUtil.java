package com.torronex.chinanet.compound.config;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as HH:mm:ss, e.g. 2700 gives "00:45:00".
     */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
