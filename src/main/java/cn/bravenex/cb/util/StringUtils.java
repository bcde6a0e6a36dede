package cn.bravenex.cb.util;

import java.util.Arrays;

/**
 * String Utils.
 **/
public final class StringUtils {
    private StringUtils() {
        //No default constructor for utils.
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * A string of n '0' characters.
     */
    public static String zeros(int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, '0');
        return new String(chars);
    }
}
