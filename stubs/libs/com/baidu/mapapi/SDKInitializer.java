package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu Map's SDKInitializer (the SDK is not served by any registry here): no other
 * Baidu Map class is used, so there is nothing to set up.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
