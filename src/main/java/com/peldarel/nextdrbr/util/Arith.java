/*
 * Wraps each double in a BigDecimal built from its decimal text and does the arithmetic there. It
 * turns results back into doubles, or into plain text for amounts.
 */
package com.peldarel.nextdrbr.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic for amounts. double cannot hold most decimals exactly (0.1 + 0.2 gives
 * 0.30000000000000004), so every operation goes through BigDecimal built from the decimal text of
 * its operands.
 */
public class Arith {

    /** Decimal places kept by div. */
    private static final int DEF_DIV_SCALE = 10;

    /** Decimal places of an amount as text. */
    private static final int MONEY_SCALE = 2;

    private Arith() {
    }

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * Divides with DEF_DIV_SCALE decimal places, rounded half up. For example div(13, 100) gives
     * 0.13.
     */
    public static double div(double v1, double v2) {
        // BigDecimal.divide throws ArithmeticException when v2 is 0. For example, div(1, 3) gives
        // 0.3333333333.
        return decimal(v1).divide(decimal(v2), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds half up to scale decimal places. round(12.5, 0) gives 13.0.
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The amount as text, rounded half up to two decimals without trailing zeros: 200.5 gives
     * "200.5", 20.0 gives "20" and 1.005 gives "1.01".
     */
    public static String round(double v) {
        // HALF_UP rounds away from zero, so -2.345 gives "-2.35".
        return plain(decimal(v).setScale(MONEY_SCALE, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Same as round(double) for an amount held as text. Text that is not a number counts as 0.
     */
    public static String round(String v) {
        return round(Utils.strToDouble(v).doubleValue());
    }

    /**
     * The amount as text without rounding and without trailing zeros: 30.25 gives "30.25", 30.0
     * gives "30".
     */
    public static String noRound(double v) {
        return plain(decimal(v));
    }

    private static BigDecimal decimal(double v) {
        // Double.toString gives the shortest text that reads back as the same double, so 0.1
        // becomes exactly 0.1 rather than the binary value's long expansion.
        return new BigDecimal(Double.toString(v));
    }

    private static String plain(BigDecimal value) {
        // Zero is answered directly, so a value such as 0.00 prints "0" regardless of how
        // stripTrailingZeros treats a zero.
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
