/*
 * Shows a toast immediately, mapping milliseconds onto the two platform lengths: 2000 or more
 * gives long, less gives short.
 */
package com.galrovel.oto18.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具: 直接显示, duration 为毫秒(2000 以上显示为长吐司)
 */
public class ToastUtil {
    public static void makeText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
