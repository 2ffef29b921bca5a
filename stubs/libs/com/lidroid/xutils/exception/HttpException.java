package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException (the library is not served by any registry here):
 * why a request failed, a non-2xx status or an I/O error.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
