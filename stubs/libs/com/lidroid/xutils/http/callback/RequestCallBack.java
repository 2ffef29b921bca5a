package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's RequestCallBack (the library is not served by any registry here):
 * the callbacks of one request. HttpUtils calls every one of them on the main thread.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Before the request goes out. */
    public void onStart() {
    }

    /** Download progress: bytes received so far of total (-1 when the server sends no length). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
