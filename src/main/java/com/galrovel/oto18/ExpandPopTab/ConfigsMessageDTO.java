/*
 * The outer object of the filter configuration; all content sits under info.
 */
package com.galrovel.oto18.ExpandPopTab;

/**
 * 筛选配置(assets/searchTypeyuanban)的外层, 由 fastjson 读入
 */
public class ConfigsMessageDTO {
    private ConfigsDTO info;

    public ConfigsDTO getInfo() {
        return info;
    }

    public void setInfo(ConfigsDTO info) {
        this.info = info;
    }
}
