/*
 * Converts between a count of seconds and "HH:MM:SS" or "MM:SS" clock strings, using the two
 * seconds-per-unit constants in both directions.
 */
package com.torronex.chinanet.compound.utils;

public class DateUtil
{
    private static final int HOUR_SECOND = 3600;
    private static final int MINUTE_SECOND = 60;

    /**
     * 把秒数转换为 00:00:00 形式的字符串
     */
    public static String getTimeStrBySecond( int second )
    {
        // Zero and negative counts both give the all-zero clock.
        if ( second <= 0 )
        {
            return "00:00:00";
        }

        String result = "";
        StringBuilder builder = new StringBuilder();
        // Whole hours are taken out first, so the minute division sees only the remainder. For
        // example, 3725 gives 1 hour, then 125 seconds gives 2 minutes and leaves 5, which formats
        // as "01:02:05".
        int hourCount = second / HOUR_SECOND;
        if ( hourCount > 0 )
        {
            second -= HOUR_SECOND * hourCount;
        }

        int minuteCount = second / MINUTE_SECOND;
        if ( minuteCount > 0 )
        {
            second -= MINUTE_SECOND * minuteCount;
        }

        // Hours have no upper limit, so 100 or more hours give a field wider than two digits.
        if ( hourCount >= 10 )
        {
            result += hourCount + ":";
        }
        else
        {
            result += "0" + hourCount + ":";
        }

        result += minuteCount >= 10 ? minuteCount + "" : "0" + minuteCount + "";
        result += ":";
        result += second >= 10 ? second + "" : "0" + second;
        return result;
    }

    /**
     * 把时分秒 字符串转换为秒数
     */
    public static long getSecond( String timeStr )
    {

        long second = 0;
        // Only strings of length 8 ("HH:MM:SS") and length 5 ("MM:SS") are parsed, and any other
        // length returns 0. Parts that are not numbers make parseInt throw NumberFormatException.
        if ( timeStr.length() == 8 )
        {
            int firstIndex = timeStr.indexOf( ":" );
            second += Integer.parseInt( timeStr.substring( 0, firstIndex ) ) * HOUR_SECOND;
            int secondIndex = timeStr.indexOf( ":", firstIndex + 1 );
            second += Integer.parseInt( timeStr.substring( firstIndex + 1, secondIndex ) ) * MINUTE_SECOND;
            second += Integer.parseInt( timeStr.substring( secondIndex + 1 ) );
        }

        if ( timeStr.length() == 5 )
        {
            second += Integer.parseInt( timeStr.substring( timeStr.length() - 2 ) );
            second += Integer.parseInt( timeStr.substring( 0, 2 ) ) * MINUTE_SECOND;
        }
        return second;
    }

}
