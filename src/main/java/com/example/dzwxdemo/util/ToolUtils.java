/*
 * Converts dp to pixels; adding 0.5 rounds, so 10.3 dp at density 2 gives 20.6 + 0.5 = 21.1, which
 * becomes 21.
 */
package com.example.dzwxdemo.util;

import android.content.Context;

public class ToolUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
