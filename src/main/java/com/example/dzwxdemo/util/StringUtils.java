/*
 * Treats null, empty and whitespace-only strings as blank, using trim.
 */
package com.example.dzwxdemo.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
