package com.belrefen.jrzp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TransformationUtils {

    /**
     * Counts of 10000 and more are shown in 万 with at most one decimal, cut not rounded
     * (12345 -> "1.2万", 20000 -> "2万"); smaller or non-numeric values stay as given.
     */
    public static String Wan(String number) {
        // Only plain digit strings are converted; a sign, point or spaces leave the value as is.
        // Null throws.
        if (!number.matches("\\d{5,}")) {
            return number;
        }
        BigDecimal wan = new BigDecimal(number).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }
}
