package com.galrovel.oto18.utils;

/**
 * HTML 正则处理工具; 应用启动时创建一个实例(MyApplication.htmlRegexpUtil), 目前无调用方法
 */
public class HtmlRegexpUtil {
}
