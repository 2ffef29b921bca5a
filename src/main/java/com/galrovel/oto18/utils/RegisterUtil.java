/*
 * Regex-based input checks for registration forms; only isPhoneNumber is static, the other two
 * need an instance.
 */
package com.galrovel.oto18.utils;

/**
 * 注册、表单输入校验
 */
public class RegisterUtil {

    /**
     * 中国大陆手机号: 1 开头的 11 位数字, 第二位 3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // String.matches needs the whole string to match, so spaces, dashes or a country prefix
        // fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 姓名是否全为汉字(2 到 10 个)
     */
    public boolean checkNameChese(String name) {
        // The range covers the basic CJK unified ideographs, so a separator dot, space or letter
        // fails.
        return name != null && name.matches("[\\u4e00-\\u9fa5]{2,10}");
    }

    /**
     * 是否为纯数字
     */
    public boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }
}
