package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest (the library is not served by any registry here):
 * only its HttpMethod enum is used, naming the request method.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET,
        POST
    }
}
