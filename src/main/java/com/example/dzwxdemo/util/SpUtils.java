/*
 * Reads and writes string values in one private preferences file shared by every caller.
 */
package com.example.dzwxdemo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SpUtils {
    private static final String NAME = "dzwxdemo";

    public static Object getBean(Context context, String type, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Any type other than "String" returns the raw stored object from getAll, or null if the
        // key is missing.
        return "String".equals(type) ? sp.getString(key, null) : sp.getAll().get(key);
    }

    /**
     * 保存字符串；value 为 null 时删除该项
     */
    public static void putBean(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
