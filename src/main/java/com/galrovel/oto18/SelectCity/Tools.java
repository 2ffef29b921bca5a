/*
 * Holds province and city key strings and a click guard. isFastDoubleClick returns true within
 * 1000 ms of the last accepted click and then keeps that earlier time.
 */
package com.galrovel.oto18.SelectCity;

public class Tools {
	public static final String KEY_PROVINCE = "PROVINCE";
	public static final String KEY_CITY = "CITY";

	public static long lastClickTime;

	public synchronized static boolean isFastDoubleClick() {
		long time = java.lang.System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
