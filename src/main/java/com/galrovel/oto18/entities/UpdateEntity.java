/*
 * Holds five values with plain getters and setters and no logic: two String pairs with cus_ and
 * srv_ prefixes, plus an untyped items value. Nothing here compares versions or checks URLs.
 */
package com.galrovel.oto18.entities;

public class UpdateEntity {

    /**
     * Typed as Object, so any value can be stored, and readers must check and cast it themselves.
     */
    private Object items;
    private String cus_v;
    private String cus_url;
    private String srv_v;
    private String srv_url;

    public void setItems(Object items) {
        this.items = items;
    }

    public void setCus_v(String cus_v) {
        this.cus_v = cus_v;
    }

    public void setCus_url(String cus_url) {
        this.cus_url = cus_url;
    }

    public void setSrv_v(String srv_v) {
        this.srv_v = srv_v;
    }

    public void setSrv_url(String srv_url) {
        this.srv_url = srv_url;
    }

    public Object getItems() {
        return items;
    }

    public String getCus_v() {
        return cus_v;
    }

    public String getCus_url() {
        return cus_url;
    }

    public String getSrv_v() {
        return srv_v;
    }

    public String getSrv_url() {
        return srv_url;
    }
}
