/*
 * Rounds a double half-up through BigDecimal, to one decimal place or to a given scale; for
 * example, 2.45 becomes 2.5 and 2.44 becomes 2.4.
 */
package com.torronex.chinanet.compound.utils;

import java.math.BigDecimal;

public class DoubleUtil {

    public static double getDouble(double d) {
    //    四舍五入（Round）
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static double getDouble( double d,int scale) {
        //    四舍五入（Round）
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
