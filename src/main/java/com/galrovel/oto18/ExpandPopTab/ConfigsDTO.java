/*
 * Groups the three filter lists read into ConfigsMessageDTO.info: areas, each with its own
 * circles, plus flat price and sort options as key/value pairs.
 */
package com.galrovel.oto18.ExpandPopTab;

import com.warmtel.expandtab.KeyValueBean;

import java.util.List;

/**
 * 筛选配置: 价格、排序和区域(及其商圈)
 */
public class ConfigsDTO {
    /**
     * Each area carries its own nested circle list, unlike the two flat lists below.
     */
    private List<ConfigAreaDTO> cantonAndCircle;
    private List<KeyValueBean> priceType;
    private List<KeyValueBean> sortType;

    public List<ConfigAreaDTO> getCantonAndCircle() {
        return cantonAndCircle;
    }

    public void setCantonAndCircle(List<ConfigAreaDTO> cantonAndCircle) {
        this.cantonAndCircle = cantonAndCircle;
    }

    public List<KeyValueBean> getPriceType() {
        return priceType;
    }

    public void setPriceType(List<KeyValueBean> priceType) {
        this.priceType = priceType;
    }

    public List<KeyValueBean> getSortType() {
        return sortType;
    }

    public void setSortType(List<KeyValueBean> sortType) {
        this.sortType = sortType;
    }
}
