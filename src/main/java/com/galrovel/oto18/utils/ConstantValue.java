/*
 * Holds shared string constants: two SharedPreferences keys for saved login fields and a site
 * address.
 */
package com.galrovel.oto18.utils;

public class ConstantValue {
	/**SharedPreferences文件中账号输入框文件标识*/
	public static final String USERNAME="username";
	/**SharedPreferences文件中密码输入框文件标识*/
	public static final String PASSWORD="password";
    public static final String SITE="http://www.portal.example/";// 指定网站
}
