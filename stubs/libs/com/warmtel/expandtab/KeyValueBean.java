package com.warmtel.expandtab;

/**
 * Stand-in for ExpandTab's KeyValueBean (the library is not served by any registry here):
 * one option of a drop-down list, the key sent on and the value shown. fastjson fills it
 * from "key"/"value".
 */
public class KeyValueBean {

    private String key;
    private String value;

    public KeyValueBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
