/*
 * Checks whether a string is a well-formed JSON object or array by a prefix test followed by a
 * full Gson parse.
 */
package com.galrovel.oto18.utils;

import com.google.gson.JsonParser;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * 是否为格式正确的 JSON 对象或数组
     */
    public boolean validate(String json) {
        if (json == null) {
            return false;
        }
        String s = json.trim();
        // The prefix test rejects bare values like "42" or "true" that the parser alone would
        // accept.
        if (!(s.startsWith("{") || s.startsWith("["))) {
            return false;
        }
        try {
            JsonParser.parseString(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
