/*
 * Holds a response with one address record in addr, a list of address records in addrs, and an
 * untyped info value. Every class in the graph implements Serializable, so the whole object can be
 * written with Java serialization. That only succeeds if the runtime values of info and of the
 * addrs list are themselves serializable. Both nested classes carry the same four text fields.
 * Gson maps the JSON key def onto the field defaultX.
 */
package com.galrovel.oto18.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 选择收货地址类
 */

public class MyAccountManageMentDeliveryAddressEntity implements Serializable {

    /**
     * Typed Object, so it holds whatever was assigned. Callers must check it with instanceof
     * before casting. A non-serializable value here makes serializing the outer object throw
     * NotSerializableException.
     */
    private Object info;
    private AddrEntity addr;
    /**
     * The setter stores the given list reference without copying, so later changes to that list
     * show through getAddrs.
     */
    private List<AddrsEntity> addrs;

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setAddr(AddrEntity addr) {
        this.addr = addr;
    }

    public void setAddrs(List<AddrsEntity> addrs) {
        this.addrs = addrs;
    }

    public Object getInfo() {
        return info;
    }

    public AddrEntity getAddr() {
        return addr;
    }

    public List<AddrsEntity> getAddrs() {
        return addrs;
    }

    /**
     * Has the same fields as AddrsEntity but is a separate type. An AddrEntity cannot go into
     * addrs without copying its fields into a new AddrsEntity. No code here checks whether addr
     * also appears in addrs.
     */
    public static class AddrEntity implements Serializable {

        private String address;
        private String phone;
        /**
         * Gson reads and writes this field under the key def, not defaultX. For example,
         * {"def":"1"} leaves defaultX as "1", while a key named defaultX is ignored.
         */
        @SerializedName("def")
        private String defaultX;
        private String realname;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public String getRealname() {
            return realname;
        }
    }

    public static class AddrsEntity implements Serializable {

        private String address;
        private String phone;
        /**
         * Uses the same def mapping as AddrEntity, so both classes read the same JSON shape.
         */
        @SerializedName("def")
        private String defaultX;
        private String realname;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public String getRealname() {
            return realname;
        }
    }
}
