/*
 * Static get, put and remove helpers for one app-private preference file named config; every key
 * of every caller shares that single file, so key names must not clash.
 */
package com.galrovel.oto18.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置: 全部保存在同一个 SharedPreferences 文件中
 */
public class SharedPreferencesUtil {
    private static final String NAME = "config";

    /**
     * Fetched on each call; the context is only used to locate the file and is not stored.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously before returning, so a read right after the call already
        // sees the value, at the cost of blocking the calling thread.
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        // If the key was saved with a different type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * Removing a missing key is harmless; later reads return the given default.
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
