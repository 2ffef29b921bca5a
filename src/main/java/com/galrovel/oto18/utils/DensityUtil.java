/*
 * Converts dp to pixels by screen density; adding 0.5 before the int cast rounds positive values,
 * so 10.6 px becomes 11.
 */
package com.galrovel.oto18.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
