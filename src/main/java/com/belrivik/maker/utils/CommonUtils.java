/*
 * Measures text length with characters in the ASCII range counting as half a unit and all others
 * as one, rounded to a whole number.
 */
package com.belrivik.maker.utils;

public class CommonUtils {
    private static String TAG = CommonUtils.class.getSimpleName();

    private static final int KEY_PREVENT_TS = -20000;
    private static long lastClickTime;
    private static int lastClickViewId;
    public static String[] arrType = new String[9];


    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            // Code units 1 to 126 add 0.5 and everything else, including 0 and 127, adds 1; "ab"
            // plus one CJK character gives 0.5 + 0.5 + 1 = 2, and a lone "a" gives 0.5, which
            // Math.round turns into 1.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
