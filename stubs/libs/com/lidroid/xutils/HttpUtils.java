/*
 * Runs each send or download with HttpURLConnection on one pool of three daemon threads that every
 * instance shares. It posts onStart, the progress reports, success and failure to the main looper,
 * so every callback runs on the main thread in the order it was posted. open() builds each
 * request: GET puts the params in the query string, and POST sends them as a UTF-8 form, or as
 * multipart once a stream part has been added. A status outside 200–299 or an IOException ends in
 * onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2's HttpUtils (the library is not served by any registry here):
 * runs each request with HttpURLConnection on a small background pool and posts every callback
 * to the main looper. GET sends the params (if any) as a query string; POST sends them as a
 * UTF-8 form, or as multipart/form-data once a stream was added. A non-2xx status or an
 * IOException ends in onFailure.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    // Shared by every HttpUtils, so the activities that make their own do not add threads.
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /** The reply body, read as UTF-8, arrives as ResponseInfo.result. */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        postStart(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(method, url, params);
                    int code = conn.getResponseCode();
                    if (code < 200 || code > 299) {
                        postFailure(callBack, "HTTP " + code + " " + conn.getResponseMessage(), null);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            bytes.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    postSuccess(callBack, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    postFailure(callBack, String.valueOf(e.getMessage()), e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callback) {
        download(HttpRequest.HttpMethod.GET, url, target, null, callback);
    }

    /**
     * Saves the reply body to target and hands that File to onSuccess; onLoading reports the
     * progress (at most every 100 ms, and once at the end). A failed download leaves no file.
     */
    public void download(final HttpRequest.HttpMethod method, final String url, final String target,
                         final RequestParams params, final RequestCallBack<File> callback) {
        postStart(callback);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                File file = new File(target);
                try {
                    conn = open(method, url, params);
                    int code = conn.getResponseCode();
                    if (code < 200 || code > 299) {
                        postFailure(callback, "HTTP " + code + " " + conn.getResponseMessage(), null);
                        return;
                    }
                    final long total = conn.getContentLength();
                    long current = 0;
                    long reported = -1;
                    long lastReport = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= 100) {
                                lastReport = now;
                                reported = current;
                                postLoading(callback, total, current);
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    if (reported != current) {
                        postLoading(callback, total, current);
                    }
                    postSuccess(callback, file);
                } catch (IOException e) {
                    file.delete();
                    postFailure(callback, String.valueOf(e.getMessage()), e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** Opens the connection and sends the params as the method wants them. */
    private static HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        if (method == HttpRequest.HttpMethod.GET && params != null) {
            String query = params.toUrlEncoded();
            if (query.length() > 0) {
                url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(method.name());
        if (method == HttpRequest.HttpMethod.POST) {
            conn.setDoOutput(true);
            if (params != null && params.isMultipart()) {
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = conn.getOutputStream();
                try {
                    params.writeMultipart(out, boundary);
                } finally {
                    out.close();
                }
            } else {
                byte[] body = (params == null ? "" : params.toUrlEncoded()).getBytes(StandardCharsets.UTF_8);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
        }
        return conn;
    }

    private void postStart(final RequestCallBack<?> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    private void postLoading(final RequestCallBack<?> callback, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callback, final String msg, final Throwable cause) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new HttpException(msg, cause), msg);
            }
        });
    }
}
