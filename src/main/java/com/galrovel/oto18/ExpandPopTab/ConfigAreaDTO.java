/*
 * Holds one area of the filter configuration: a key, a display value, and the business circles
 * listed under it. ConfigsDTO keeps a list of these.
 */
package com.galrovel.oto18.ExpandPopTab;

import com.warmtel.expandtab.KeyValueBean;

import java.util.List;

/**
 * 一个区域和它的商圈
 */
public class ConfigAreaDTO {
    private String key;
    private String value;
    /**
     * May be null when the source data has no circles for the area.
     */
    private List<KeyValueBean> businessCircle;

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

    public List<KeyValueBean> getBusinessCircle() {
        return businessCircle;
    }

    public void setBusinessCircle(List<KeyValueBean> businessCircle) {
        this.businessCircle = businessCircle;
    }
}
