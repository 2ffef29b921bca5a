/*
 * Keeps the fields of one login result as strings, among them role, status and tk. It has only
 * getters, so any check, such as comparing status, is done by the caller on the raw string.
 */
package com.galrovel.oto18.entities;

public class LoginEntity {
    private String addr;
    private String city_id;
    private String face;
    private String mobile;
    private String realname;
    private String role;
    private String status;
    private String tk;

    public String getAddr() {
        return addr;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getTk() {
        return tk;
    }
}
