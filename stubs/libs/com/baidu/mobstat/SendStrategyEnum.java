package com.baidu.mobstat;

/**
 * Stand-in for Baidu Mobile Statistics' SendStrategyEnum (the SDK is not served by any registry
 * here): the one strategy the app names.
 */
public enum SendStrategyEnum {
    APP_START
}
