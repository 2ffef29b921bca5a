package com.galrovel.oto18.HandWriting;

/**
 * Callback from the signing dialog; HandwritingActivity casts the object to Bitmap.
 */
public interface DialogListener {
	/**
	 * 回调更新我方签名图片
	 * @param object
	 */
	void refreshActivity(Object object);
}
