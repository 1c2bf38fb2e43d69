/*
 * Adds, subtracts and multiplies doubles through BigDecimal values built from Double.toString,
 * which gives the shortest decimal form of each number. For example, add(0.1, 0.2) computes
 * exactly 0.3 and returns 0.3, where plain double addition gives 0.30000000000000004.
 */
package com.sg007.bangbang.util;

import java.math.BigDecimal;

/**
 * 价格计算方法类
 */
public class PriceCalculator {

    public static double add(double x, double y) {
        BigDecimal x1 = new BigDecimal(Double.toString(x));
        BigDecimal x2 = new BigDecimal(Double.toString(y));
        return x1.add(x2).doubleValue();
    }

    public static double subtract(double x, double y) {
        BigDecimal x1 = new BigDecimal(Double.toString(x));
        BigDecimal x2 = new BigDecimal(Double.toString(y));
        return x1.subtract(x2).doubleValue();
    }

    /**
     * No rounding is applied: multiply(1.1, 3) computes the exact product 3.3 and converts it back
     * to the nearest double, instead of 3.3000000000000003.
     */
    public static double multiply(double x, double y) {
        BigDecimal x1 = new BigDecimal(Double.toString(x));
        BigDecimal x2 = new BigDecimal(Double.toString(y));
        return x1.multiply(x2).doubleValue();
    }

}
