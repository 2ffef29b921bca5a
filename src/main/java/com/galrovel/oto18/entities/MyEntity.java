/*
 * Holds six text fields (uname, realname, gender, mobile, addr and face) as a flat bean with no
 * logic. Each setter stores its argument and each getter returns it, so every field is null until
 * set.
 */
package com.galrovel.oto18.entities;

/**
 * Describe: 我的Entity
 */

public class MyEntity {

    private String uname;
    private String realname;
    /**
     * Plain text with no fixed set of allowed values. Any string, including empty or null, is kept
     * as it is.
     */
    private String gender;
    private String mobile;
    private String addr;
    /**
     * Holds only text, with no loading or checking of what it refers to.
     */
    private String face;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setFace(String face) {
        this.face = face;
    }

    public String getUname() {
        return uname;
    }

    public String getRealname() {
        return realname;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }


    public String getFace() {
        return face;
    }
}
