package com.torronex.chinanet.compound.utils;

import java.math.BigDecimal;

public class DoubleUtil {

    public static double getDouble(double d) {
    //    四舍五入（Round）
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        double result = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }
    public static double getDouble( double d,int x) {
        //    四舍五入（Round）
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        double result = bigDecimal.setScale(x, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

}
