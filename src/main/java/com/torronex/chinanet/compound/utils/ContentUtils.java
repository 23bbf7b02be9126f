/*
 * Static helpers that put a fallback in place of blank text and format numbers with a
 * DecimalFormat pattern; a blank pattern gives "0" rather than a formatted value.
 */
package com.torronex.chinanet.compound.utils;

import com.torronex.common.utils.util.StringUtils;

import java.text.DecimalFormat;

public class ContentUtils
{

    public static String getStringContent( String content, String instead )
    {
        if ( StringUtils.isBlank( content ) )
        {
            return instead;
        }
        return content;
    }


    public static String getFormatValue( double d, String format )
    {
        if ( StringUtils.isBlank( format ) )
        {
            return "0";
        }
        // A new DecimalFormat is built on every call, so any pattern string works; for example,
        // "0.00" formats 3.14159 as "3.14".
        return new DecimalFormat( format ).format( d );
    }


    public static String getFormatValue( float f, String format )
    {
        if ( StringUtils.isBlank( format ) )
        {
            return "0";
        }
        return new DecimalFormat( format ).format( f );
    }
}
