/*
 * Logs at error level under one fixed tag; a null message is written as the text "null".
 */
package com.galrovel.oto18.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "oto18";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
